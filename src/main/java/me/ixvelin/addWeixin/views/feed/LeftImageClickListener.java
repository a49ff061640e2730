/*
 * Requires the detail view's context to be an Activity, since it casts it.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;

import me.ixvelin.addWeixin.util.ViewUtils;

/**
 * Left title image of the card detail: closes the keyboard and goes back.
 */
class LeftImageClickListener implements View.OnClickListener {
	final FeedDetailView view;

	LeftImageClickListener(FeedDetailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) view.getContext();
		// The keyboard is hidden before the back press, while inputEdit is still in the window.
		ViewUtils.hideKeyboard(activity, view.inputEdit);
		activity.onBackPressed();
	}
}
