package com.baidu.navisdk.ui.routeguide.subview;

import android.view.animation.Animation;

/**
 * When the road-name panel's entry animation ends, the guide view is marked shown.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final NextRoadGuideView view;

	ShowAnimationListener(NextRoadGuideView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.show();
	}
}
