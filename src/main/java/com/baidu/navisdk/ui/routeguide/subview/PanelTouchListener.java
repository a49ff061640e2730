package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the road-name panel stay there (the map below does not get them); a tap sends the
 * panel out.
 */
class PanelTouchListener implements View.OnTouchListener {
	final NextRoadGuideView view;

	PanelTouchListener(NextRoadGuideView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.hideWithAnimation();
		}
		return true;
	}
}
