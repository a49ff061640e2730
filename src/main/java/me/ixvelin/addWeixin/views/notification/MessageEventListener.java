/*
 * Bus listener for the message screen that maps each event type to its own task. Each task is
 * posted on the view's root so it runs on the UI thread. Types 26, 19, 20, 21 and 22 each get a
 * task, other types are ignored, and every call returns 0.
 */
package me.ixvelin.addWeixin.views.notification;

import me.ixvelin.addWeixin.event.EventListener;

class MessageEventListener implements EventListener{
	final MessageView view;
	MessageEventListener(MessageView view){
		this.view = view;
	}
	@Override
	public int onEvent(int eventType, EventListener sender, Object data) {

		if (eventType == 26) {
			view.getRootView().post(new RefreshOnUnreadTask(this));
		} else if (eventType == 19) {
			view.getRootView().post(new RefreshOnEvaluateTask(this));

		} else if (eventType == 20) {
			view.getRootView().post(new UpdateTabsTask(this));

		} else if (eventType == 21) {
			view.getRootView().post(new RefreshOnMessageDeleteTask(this));

		} else if (eventType == 22) {
			view.getRootView().post(new RefreshOnWxAccountDeleteTask(this));
		}
		return 0;
	}
	
}
