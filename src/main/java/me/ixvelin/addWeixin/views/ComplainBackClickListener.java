/*
 * Back handler of ComplainView. It requires the view's context to be an Activity, because the
 * keyboard call and the back press both go to that Activity.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.view.View;

import me.ixvelin.addWeixin.util.ViewUtils;

/**
 * Left title image of the complaint screen: closes the keyboard and leaves the screen.
 */
class ComplainBackClickListener implements View.OnClickListener
{
	final ComplainView complainView;

	ComplainBackClickListener(ComplainView complainView)
	{
		this.complainView = complainView;
	}

	@Override
	public void onClick(View v)
	{
		Activity activity = (Activity) complainView.getContext();
		// The keyboard is hidden before leaving, so it doesn't stay open over the screen below.
		ViewUtils.hideKeyboard(activity);
		activity.onBackPressed();
	}
}
