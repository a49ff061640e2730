/*
 * Dispatches two EventBus events for MessageWxBookView onto the UI thread: 22 posts a removal by
 * the id carried in data, and 19 posts a list reload.
 */
package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class WxBookEventListener implements EventListener {
	final MessageWxBookView view;

	WxBookEventListener(MessageWxBookView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 22) {
			view.getRootView().post(new WxBookRemoveTask(this, data));
		}else if (eventType == 19) {
			view.getRootView().post(new WxBookRefreshTask(this));
		}
		return 0;
	}
}
