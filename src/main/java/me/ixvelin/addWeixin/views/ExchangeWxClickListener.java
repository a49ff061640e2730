/*
 * Opens ExchangeWxActivity from the main view when tapped.
 */
package me.ixvelin.addWeixin.views;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;

class ExchangeWxClickListener implements View.OnClickListener
{
	final MainView mainView;

	ExchangeWxClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(mainView.getContext(), ExchangeWxActivity.class);
		// This entry point always passes kViewParam_bool as false.
		intent.putExtra("kViewParam_bool", false);
		mainView.getContext().startActivity(intent);
	}
}
