/*
 * Changes the list handler's "id" request param and reloads the list with it.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;
import android.widget.AdapterView;
import com.alibaba.fastjson.JSONObject;

/**
 * A tag chip of FeedListView's header: the list switches to that tag's cards ("id") and reloads.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {
	final FeedListView listView;

	TagItemClickListener(FeedListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject tag = (JSONObject) parent.getItemAtPosition(position);
		// Before the first request exists there are no params to change, so the tap is dropped.
		if (tag == null || listView.getViewHandler().getRequest() == null) {
			return;
		}
		listView.getViewHandler().getRequestParams().put("id", tag.getString("id"), true);
		listView.startLoading();
		// startLoading runs before refreshData so the loading state shows while the list reloads.
		listView.refreshData();
	}
}
