package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class SearchActionClickListener implements View.OnClickListener
{
	final MainView mainView;

	SearchActionClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// Opens search by sending the search action through the DataManager singleton.
		DataManager.getInstance().sendAction(ViewFactory.searchParams());
	}
}
