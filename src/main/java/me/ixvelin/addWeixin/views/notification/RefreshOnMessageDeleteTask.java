/*
 * Holds no state of its own. It reaches the view through the listener's package-visible view field
 * and calls refreshData on it.
 */
package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 21 (a message was deleted). Reloads whichever tab is current.
 */
class RefreshOnMessageDeleteTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnMessageDeleteTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}
}
