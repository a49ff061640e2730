package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class MainMessageClickListener implements View.OnClickListener
{
	final MainView mainView;

	MainMessageClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// Navigation goes through the DataManager singleton, not through MainView directly.
		DataManager.getInstance().sendAction(ViewFactory.messageTabsParams(0));
	}
}
