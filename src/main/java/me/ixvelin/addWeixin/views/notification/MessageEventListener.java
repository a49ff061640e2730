package me.ixvelin.addWeixin.views.notification;

import me.ixvelin.addWeixin.event.EventListener;

class MessageEventListener implements EventListener{
	final MessageView view;
	MessageEventListener(MessageView view){
		this.view = view;
	}
	@Override
	public int onEvent(int what, EventListener handler, Object param) {

		// Events 26, 19, 21 and 22 all refresh the current list, and 20 only updates badges. Work
		// is posted to the root view to run on the UI thread, and other IDs are ignored.
		if (what == 26) {
			view.getRootView().post(new RefreshOnUnreadTask(this));
		} else if (what == 19) {
			view.getRootView().post(new RefreshOnNoticeTask(this));

		} else if (what == 20) {
			view.getRootView().post(new UpdateTabsTask(this));

		} else if (what == 21) {
			view.getRootView().post(new RefreshOnAcceptTask(this));

		} else if (what == 22) {
			view.getRootView().post(new RefreshOnCommentTask(this));
		}
		return 0;
	}
	
}
