package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 21. Reloads whichever tab is current.
 */
class RefreshOnAcceptTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnAcceptTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}
}
