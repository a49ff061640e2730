/*
 * Cancel handler for the evaluate screen's left title text; each click leaves the page by popping
 * the shared PageStack.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;

class CancelClickListener implements View.OnClickListener{
	final EvaluateView view;
	CancelClickListener(EvaluateView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		PageStack.getInstance().back();
	}

}
