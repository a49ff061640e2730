/*
 * Back button of the search screen: hides the keyboard from the search input, then triggers the
 * activity's back handling.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.view.View;

import me.ixvelin.addWeixin.util.ViewUtils;

class SearchBackClickListener implements View.OnClickListener
{
	final SearchView searchView;

	SearchBackClickListener(SearchView searchView)
	{
		this.searchView = searchView;
	}

	public void onClick(View v)
	{
		// The search view's context must be an Activity for both casts.
		ViewUtils.hideKeyboard(((Activity)this.searchView.getContext()), this.searchView.searchInput);
		((Activity)searchView.getContext()).onBackPressed();
	}
}
