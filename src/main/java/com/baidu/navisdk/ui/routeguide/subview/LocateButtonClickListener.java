package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;

/**
 * The locate button: in simulated guidance (locate mode 2) it pauses and resumes guidance,
 * otherwise it centres the map on the car.
 */
class LocateButtonClickListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;
	final Context context;

	LocateButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (BNavConfig.pRGLocateMode == 2) {
			panel.togglePause(context);
		} else {
			panel.centerMapOnLocation();
		}
	}
}
