/*
 * On event 21, posts a NotifyRemoveTask carrying the event data as an item id, so the removal runs
 * on the UI thread.
 */
package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class NotifyEventListener implements EventListener {
	final MessageNotificationView view;

	NotifyEventListener(MessageNotificationView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 21) {
			view.getRootView().post(new NotifyRemoveTask(this, data));
		}
		return 0;
	}

}
