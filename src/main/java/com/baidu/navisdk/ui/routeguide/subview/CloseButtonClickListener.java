package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideTimer;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/**
 * The close button puts the panel's buttons away and returns to the guide view, centred on the
 * car.
 */
class CloseButtonClickListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;

	CloseButtonClickListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		RouteGuideFSM.getInstance().run(RouteGuideFSM.EVENT_BACK);
		RouteGuideTimer.getInstance().restoreGuideView();
		panel.hide();
	}
}
