package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * The nearby-search button, clickable once a search has succeeded: opens the result row and
 * shows the results over the whole route.
 */
class SearchButtonClickListener implements View.OnClickListener {
	final NearbySearchPanel panel;

	SearchButtonClickListener(NearbySearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.openPanel();
	}
}
