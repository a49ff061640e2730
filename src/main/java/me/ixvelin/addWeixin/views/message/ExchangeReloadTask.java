/*
 * Posted for event 37. On the UI thread it also reloads the MessageExchangeView list data.
 */
package me.ixvelin.addWeixin.views.message;

class ExchangeReloadTask implements Runnable {
	final ExchangeEventListener listener;

	ExchangeReloadTask(ExchangeEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshData();
	}
}
