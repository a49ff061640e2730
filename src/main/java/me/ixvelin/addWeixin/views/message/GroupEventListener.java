/*
 * On event 20 from the EventBus, posts a GroupRefreshTask to the group's root view, so the tab
 * badges update on the UI thread.
 */
package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class GroupEventListener implements EventListener {
	final MessageGroupView view;

	GroupEventListener(MessageGroupView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 20) {
			view.getRootView().post(new GroupRefreshTask(this));
		}
		return 0;
	}
}
