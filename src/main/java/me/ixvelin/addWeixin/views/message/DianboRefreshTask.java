/*
 * Posted by DianboListener. When run on the UI thread, it reloads the DianboView list.
 */
package me.ixvelin.addWeixin.views.message;

class DianboRefreshTask implements Runnable {
	final DianboListener listener;

	DianboRefreshTask(DianboListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshData();
	}
}
