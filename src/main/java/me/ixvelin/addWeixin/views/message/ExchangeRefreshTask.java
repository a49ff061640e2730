/*
 * Posted for event 36. On the UI thread it reloads the MessageExchangeView list data.
 */
package me.ixvelin.addWeixin.views.message;

class ExchangeRefreshTask implements Runnable {
	final ExchangeEventListener listener;

	ExchangeRefreshTask(ExchangeEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshData();
	}
}
