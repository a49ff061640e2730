package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 19. Reloads whichever tab is current.
 */
class RefreshOnNoticeTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnNoticeTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}

}
