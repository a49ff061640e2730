package com.baidu.navisdk.ui.routeguide.subview;

import android.view.animation.Animation;

/**
 * hideWithAnimation leaves the road-name panel visible while its exit animation plays; when the
 * animation ends, the guide view is hidden.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final NextRoadGuideView view;

	HideAnimationListener(NextRoadGuideView view) {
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
		view.hide();
	}
}
