package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * The speed button of simulated guidance: each click moves to the next speed step.
 */
class SpeedButtonClickListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;

	SpeedButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.cycleGuidanceSpeed();
	}
}
