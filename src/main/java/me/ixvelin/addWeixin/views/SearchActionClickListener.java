package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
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
		// Opens search by sending the search action through the PageStack singleton.
		PageStack.getInstance().sendAction(ViewFactory.searchParams());
	}
}
