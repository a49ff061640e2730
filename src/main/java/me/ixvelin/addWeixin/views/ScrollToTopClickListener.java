package me.ixvelin.addWeixin.views;

import android.view.View;

import com.lantafen.view.newcard.view.NewBaseCardListView;

class ScrollToTopClickListener implements View.OnClickListener
{
	final MainView mainView;

	ScrollToTopClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// The cast throws when the current page is not a NewBaseCardListView. The catch makes the
		// tap do nothing then.
		try
		{
			((NewBaseCardListView) this.mainView.getCurrentPageView())
					.getListView().setSelection(0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
