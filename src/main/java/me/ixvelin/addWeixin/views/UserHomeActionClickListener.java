package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class UserHomeActionClickListener implements View.OnClickListener
{
	final MainView mainView;

	UserHomeActionClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// Opens the current user's home by sending an action through PageStack.
		PageStack.getInstance().sendAction(
				ViewFactory.currentUserHomeParams());
	}
}
