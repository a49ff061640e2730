/*
 * Holds no state of its own. It reaches the view through the listener's package-visible view field
 * and calls refreshData on it.
 */
package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 19 (an evaluation was added). Reloads whichever tab is current.
 */
class RefreshOnEvaluateTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnEvaluateTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}

}
