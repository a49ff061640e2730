/*
 * Delayed task from SearchFocusListener that hides the soft keyboard for the search input; the
 * search view's context must be an Activity.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;

import me.ixvelin.addWeixin.util.ViewUtils;

class SearchHideKeyboardTask implements Runnable
{
	final SearchFocusListener focusListener;

	SearchHideKeyboardTask(SearchFocusListener focusListener)
	{
		this.focusListener = focusListener;

	}

	@Override
	public void run()
	{
		ViewUtils.hideKeyboard(((Activity) this.focusListener.searchView
				.getContext()), this.focusListener.searchView.searchInput);
	}
}
