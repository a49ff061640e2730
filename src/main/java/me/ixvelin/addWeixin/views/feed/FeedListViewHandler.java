/*
 * Adds to ListState only a back reference to the FeedListView it loads for. All loading behaviour
 * is inherited.
 */
package me.ixvelin.addWeixin.views.feed;

import me.ixvelin.addWeixin.net.ListState;

/**
 * Data handler of FeedListView (tag.get): the tag's info ("sbj", "filter", "tags") and its
 * cards, paged; getItems gives the cards for FeedListAdapter.
 */
class FeedListViewHandler extends ListState {
	final FeedListView listView;

	FeedListViewHandler(FeedListView listView) {
		this.listView = listView;
	}
}
