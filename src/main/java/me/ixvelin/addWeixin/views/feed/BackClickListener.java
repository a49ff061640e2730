/*
 * Requires the view's context to be an Activity, since the back press is sent to it.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;

/**
 * Left title button of FeedListWithHeaderView: back to the previous screen.
 */
class BackClickListener implements View.OnClickListener {
	final FeedListWithHeaderView view;

	BackClickListener(FeedListWithHeaderView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		((Activity) view.getContext()).onBackPressed();
	}
}
