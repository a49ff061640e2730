package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Tapping the net-refresh tip closes it for good: it is hidden and stored as shown.
 */
class NewbieGuideClickListener implements View.OnClickListener {
	final RouteGuideButtonPanel panel;
	final PreferenceHelper preferences;

	NewbieGuideClickListener(RouteGuideButtonPanel panel, PreferenceHelper preferences) {
		this.panel = panel;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		preferences.putBoolean("sp_net_refresh_newbie_guide", false);
		if (panel.netRefreshLayout != null) {
			panel.netRefreshLayout.setVisibility(View.GONE);
		}
	}
}
