/*
 * Changes the list handler's "sort" request param and reloads the list with it.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;
import android.widget.AdapterView;
import com.alibaba.fastjson.JSONObject;

/**
 * An order chip of FeedListView's header: the list is fetched again in that order ("sort", the
 * chip's name).
 */
class TagFilterItemClickListener implements AdapterView.OnItemClickListener {
	final FeedListView listView;

	TagFilterItemClickListener(FeedListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject filter = (JSONObject) parent.getItemAtPosition(position);
		// Before the first request exists there are no params to change, so the tap is dropped.
		if (filter == null || listView.getViewHandler().getRequest() == null) {
			return;
		}
		listView.getViewHandler().getRequestParams().put("sort", filter.getString("name"), true);
		// startLoading runs before refreshData so the loading state shows while the list reloads.
		listView.startLoading();
		listView.refreshData();
	}
}
