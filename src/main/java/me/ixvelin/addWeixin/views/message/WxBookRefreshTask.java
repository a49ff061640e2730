/*
 * Posted for event 19. On the UI thread it reloads the MessageWxBookView list data.
 */
package me.ixvelin.addWeixin.views.message;

class WxBookRefreshTask implements Runnable {
	final WxBookEventListener listener;

	WxBookRefreshTask(WxBookEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshData();
	}
}
