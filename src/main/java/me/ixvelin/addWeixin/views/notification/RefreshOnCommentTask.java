package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 22. Reloads whichever tab is current.
 */
class RefreshOnCommentTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnCommentTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}
}
