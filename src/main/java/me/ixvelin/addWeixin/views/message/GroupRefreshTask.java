/*
 * Posted for event 20. It recomputes the group's tab badges from MessageCountManager's current
 * counts.
 */
package me.ixvelin.addWeixin.views.message;

class GroupRefreshTask implements Runnable {
	final GroupEventListener listener;

	GroupRefreshTask(GroupEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.updateTabBadges();
	}
}
