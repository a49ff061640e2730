package me.ixvelin.addWeixin.views.base;

import me.ixvelin.addWeixin.widget.viewPage.OnPageChangeListener;

class BasePagerViewPageChangeListener implements OnPageChangeListener {
	final BasePagerView owner;
	private int currentPosition;

	BasePagerViewPageChangeListener(BasePagerView basePagerView) {
		owner = basePagerView;
		// -1 means nothing is selected yet, so the first selection pauses no page.
		currentPosition = -1;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The owner hears every selection, repeats included. Pause and resume run only on an
		// actual change; an old page already destroyed is not paused.
		this.owner.onPageSelected(position);
		if (currentPosition != position) {
			if (currentPosition >= 0) {
				BaseView oldView = this.owner.pagerAdapter
						.getView(currentPosition);
				if (oldView != null)
					oldView.onPause();
			}
			BaseView view = this.owner.pagerAdapter
					.getCurrentView();
			if (view != null) {
				view.onResume();
			}
			currentPosition = position;
		}

	}
}
