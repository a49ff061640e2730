package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * The net-refresh button redraws the route layer with fresh online data; with no network it says
 * so. Once used, its tip is not needed any more: it is hidden and stored as shown.
 */
class NetRefreshClickListener implements View.OnClickListener {
	/** The map layer of the route. */
	private static final int LAYER_ROUTE = 3;

	final RouteGuideButtonPanel panel;

	NetRefreshClickListener(RouteGuideButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(panel.context)) {
			TipTool.onCreateToastDialog(panel.context, JarUtils.getResources().getString(R.string.no_network));
			return;
		}
		RouteGuideMapController.getInstance().updateLayer(LAYER_ROUTE);
		PreferenceHelper.getInstance(panel.context.getApplicationContext())
				.putBoolean("sp_net_refresh_newbie_guide", false);
		if (panel.netRefreshLayout != null) {
			panel.netRefreshLayout.setVisibility(View.GONE);
		}
	}
}
