/*
 * Click handler for the blank area of the evaluate screen; each tap hides the soft keyboard
 * through the main activity.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.util.ViewUtils;

class BlankClickListener implements View.OnClickListener{
	final EvaluateView view;
	BlankClickListener(EvaluateView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		ViewUtils.hideSoftInput(MainActivity.getInstance());
	}
}
