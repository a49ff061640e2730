package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the next-road guide area stay there (the map below does not get them); a tap brings
 * in the road-name panel.
 */
class RootTouchListener implements View.OnTouchListener {
	final NextRoadGuideView view;

	RootTouchListener(NextRoadGuideView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.showWithAnimation();
		}
		return true;
	}
}
