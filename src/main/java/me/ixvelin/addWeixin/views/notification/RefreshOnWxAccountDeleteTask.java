/*
 * Holds no state of its own. It reaches the view through the listener's package-visible view field
 * and calls refreshData on it.
 */
package me.ixvelin.addWeixin.views.notification;

/**
 * Queued for event 22 (a WeChat account was deleted). Reloads whichever tab is current.
 */
class RefreshOnWxAccountDeleteTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnWxAccountDeleteTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}
}
