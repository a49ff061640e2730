package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Stores the remaining route for continued navigation, off the main thread.
 */
class HistoryRefreshTask implements Runnable {
	final NextRoadGuideView view;

	HistoryRefreshTask(NextRoadGuideView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refreshHistory();
	}
}
