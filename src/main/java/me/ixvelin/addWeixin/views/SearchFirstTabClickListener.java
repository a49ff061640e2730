/*
 * Selects search type 0: stores it on the search view, updates the tab highlight and moves the
 * pager to page 0.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

class SearchFirstTabClickListener implements View.OnClickListener
{
	final SearchView searchView;

	SearchFirstTabClickListener(SearchView searchView)
	{
		this.searchView = searchView;
	}

	public void onClick(View v)
	{

		searchView.searchType = 0;
		searchView.updateTabState(searchView.searchType);
		searchView.pager.setCurrentItem(searchView.searchType);
	}
}
