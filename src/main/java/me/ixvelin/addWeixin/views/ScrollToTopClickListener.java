/*
 * Scrolls the main view's current page back to its first row.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.views.base.BaseListView;

class ScrollToTopClickListener implements View.OnClickListener
{
	final MainView mainView;

	ScrollToTopClickListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View v)
	{
		// Every tab of the main screen is a list.
		try
		{
			((BaseListView) this.mainView.getCurrentPageView())
					.getListView().setSelection(0);
		} catch (Exception e)
		{
			// If the current page is not a BaseListView the cast throws and the tap only prints
			// the error.
			e.printStackTrace();
		}
	}
}
