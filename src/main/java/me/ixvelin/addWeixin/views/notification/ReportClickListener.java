/*
 * Handles the evaluate screen's right title text by opening the page ViewFactory.complainParams
 * builds for the rated user's id.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class ReportClickListener implements View.OnClickListener{
	final EvaluateView view;
	ReportClickListener(EvaluateView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {

		PageStack.getInstance().openView(
				ViewFactory.complainParams(view.userId));
	
		
	}

}
