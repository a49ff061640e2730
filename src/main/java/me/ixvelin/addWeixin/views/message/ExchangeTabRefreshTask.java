/*
 * Posted for event 26. It reloads the exchange list, then has the parent MessageGroupView select
 * tab 2 and refresh its current page.
 */
package me.ixvelin.addWeixin.views.message;

class ExchangeTabRefreshTask implements Runnable {
	final ExchangeEventListener listener;

	ExchangeTabRefreshTask(ExchangeEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshData();
		((MessageGroupView) listener.view.getParentView()).selectTab(2, true);
	}
}
