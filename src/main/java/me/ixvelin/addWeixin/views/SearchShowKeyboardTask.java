/*
 * Delayed task from SearchFocusListener that shows the soft keyboard for the search input; it
 * casts the search view's context to Activity.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;

import me.ixvelin.addWeixin.util.ViewUtils;

class SearchShowKeyboardTask implements Runnable
{
	final SearchFocusListener focusListener;

	SearchShowKeyboardTask(SearchFocusListener focusListener)
	{
		this.focusListener = focusListener;

	}

	@Override
	public void run()
	{
		ViewUtils.showKeyboard(((Activity)this.focusListener.searchView.getContext()),this.focusListener.searchView.searchInput);
	}
}
