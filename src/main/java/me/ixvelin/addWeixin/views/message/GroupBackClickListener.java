/*
 * Back button handler for MessageGroupView. It requires the view's context to be an Activity and
 * forwards the tap to onBackPressed.
 */
package me.ixvelin.addWeixin.views.message;

import android.app.Activity;
import android.view.View;

class GroupBackClickListener implements View.OnClickListener {
	final MessageGroupView view;

	GroupBackClickListener(MessageGroupView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		((Activity) view.getContext()).onBackPressed();
	}

}
