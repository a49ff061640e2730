/*
 * Selects search type 1: stores it, updates the tab highlight and moves the pager to page 1,
 * mirroring SearchFirstTabClickListener.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

class SearchSecondTabClickListener implements View.OnClickListener
{
	final SearchView searchView;

	SearchSecondTabClickListener(SearchView searchView)
	{
		this.searchView = searchView;
	}

	public void onClick(View v)
	{
		searchView.searchType = 1;
		searchView.updateTabState(searchView.searchType);
		searchView.pager.setCurrentItem(searchView.searchType);
	}
}
