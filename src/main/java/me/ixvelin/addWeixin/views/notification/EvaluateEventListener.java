/*
 * Bus listener for the evaluate screen. On event type 19 it posts a task to the view's root so the
 * work runs on the UI thread, and every call returns 0.
 */
package me.ixvelin.addWeixin.views.notification;

import me.ixvelin.addWeixin.event.EventListener;

class EvaluateEventListener implements EventListener{
	final EvaluateView view;
	EvaluateEventListener(EvaluateView view){
		this.view = view;
	}
	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {
		if (eventType == 19)
			view.getRootView().post(new EvaluateRefreshTask(this));
		return 0;
	}
}
