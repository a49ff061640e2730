/*
 * Runnable posted for bus event 26; it reloads the message view through refreshData.
 */
package me.ixvelin.addWeixin.views.notification;

class RefreshOnUnreadTask implements Runnable{
	final MessageEventListener listener;
	RefreshOnUnreadTask(MessageEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.view.refreshData();
		
	}
}
