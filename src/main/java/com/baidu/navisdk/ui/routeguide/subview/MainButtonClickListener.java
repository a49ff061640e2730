package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideTimer;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/**
 * The main button switches the guide view between 3D heading-up and 2D north-up; while browsing
 * it goes back to the guide view, centred on the car. The icon follows the new state.
 */
class MainButtonClickListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;

	MainButtonClickListener(RouteGuideButtonPanel panel, Context context) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		RouteGuideFSM fsm = RouteGuideFSM.getInstance();
		if (panel.buttonState == 3) {
			fsm.run(RouteGuideFSM.EVENT_BACK);
			RouteGuideTimer.getInstance().restoreGuideView();
		} else if (panel.buttonState == 2) {
			fsm.run(RouteGuideFSM.EVENT_CAR_3D);
		} else {
			fsm.run(RouteGuideFSM.EVENT_NORTH_2D);
		}
		if (RouteGuideFSM.STATE_NORTH_2D.equals(fsm.getCurrentState())) {
			panel.setMainIcon(R.drawable.fvl_selector_pause);
		} else {
			panel.setMainIcon(R.drawable.chat_video_selector);
		}
	}
}
