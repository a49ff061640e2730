package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/**
 * The overview button: logs the click and starts the 60 s return to guidance, fits the map to
 * the whole route, enters the browse state and shows the browse icon on the main button.
 */
class OverviewPanelListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;

	OverviewPanelListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.logOverviewClick(panel.context);
		BNRoutePlaner.getInstance().zoomToRouteBound();
		RouteGuideFSM.getInstance().run(RouteGuideFSM.EVENT_OVERVIEW);
		panel.setMainIcon(R.drawable.circular_yellow);
	}
}
