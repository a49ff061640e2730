/*
 * Removes the first account item whose "id" equals the posted string. It then either shows the
 * empty view or re-binds the remaining items via onShow.
 */
package me.ixvelin.addWeixin.views.message;

class WxBookRemoveTask implements Runnable {
	final WxBookEventListener listener;
	final Object data;

	WxBookRemoveTask(WxBookEventListener listener, Object data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {
		String id = (String) data;
		for (int i = 0; i < listener.view.viewHandler.getItems().size(); i++) {
			if (id.equals(listener.view.viewHandler.getItems().getJSONObject(i)
					.getString("id"))) {
				listener.view.viewHandler.getItems().remove(i);
				if (listener.view.viewHandler.getItems().size() == 0) {
					listener.view.showEmptyView();
				} else {
					listener.view.onShow();
				}
				// Ending the loop here means only one item is removed, even if ids repeat.
				break;
			}
		}
	}
}
