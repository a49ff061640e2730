/*
 * When the view it watches gains or loses focus, shows or hides the search keyboard after a 500 ms
 * delay posted on the root view.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener
{
	final SearchView searchView;

	SearchFocusListener(SearchView searchView)
	{
		this.searchView = searchView;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			searchView
			.getRootView().postDelayed(
					new SearchShowKeyboardTask(this),
					500);
		} else
		{
			searchView
			.getRootView().postDelayed(
					new SearchHideKeyboardTask(this),
					500);
		}
	}
}
