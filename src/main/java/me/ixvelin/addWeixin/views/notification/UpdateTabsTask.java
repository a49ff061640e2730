/*
 * Runnable posted for bus event 20; it redraws the message view's tab badges from the current
 * counts.
 */
package me.ixvelin.addWeixin.views.notification;

class UpdateTabsTask implements Runnable{
	final MessageEventListener listener;
	UpdateTabsTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.updateTabBadges();
		
	}
}
