/*
 * Runs after BasePagerView's delay and attaches the adapter only if the pager and adapter still
 * exist and aren't already joined.
 */
package me.ixvelin.addWeixin.views.base;

/**
 * The deferred half of BasePagerView.setupPager: a pager page pushed over others gets its
 * adapter 500 ms after it became visible, once the push has settled.
 */
class DelayedSetup implements Runnable {
	final BasePagerView owner;

	DelayedSetup(BasePagerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The page may have been left or torn down within the delay.
		if (owner.pager == null || owner.pagerAdapter == null) {
			return;
		}
		// Skipped when the adapter is already set, so a page that was set up earlier isn't sent
		// back to currentIndex.
		if (owner.pager.getAdapter() != owner.pagerAdapter) {
			// currentIndex is read when the task runs, so a tab chosen during the delay is kept.
			owner.pager.setAdapter(owner.pagerAdapter, owner.currentIndex);
		}
	}
}
