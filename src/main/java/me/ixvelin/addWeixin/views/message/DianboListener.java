/*
 * Listens on the EventBus for event 19 and posts a DianboRefreshTask to the view's root, so the
 * reload runs on the UI thread.
 */
package me.ixvelin.addWeixin.views.message;

import me.ixvelin.addWeixin.event.EventListener;

class DianboListener implements EventListener {
	final DianboView view;

	DianboListener(DianboView view) {
		this.view = view;
	}

	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 19) {
			view.getRootView().post(new DianboRefreshTask(this));
		}
		return 0;
	}
}
