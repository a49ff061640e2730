/*
 * List page of activities under a header with sort tabs, loaded through the activity request. The
 * params map of its view param does double duty: key "sort" holds the chosen sort, and each sort
 * value is also a key caching the list fetched for it. onSortChanged shows a cached list or
 * refreshes. refreshData copies the chosen sort into the request. onShow caches the new list under
 * the selected sort and syncs the tab highlight.
 */
package me.ixvelin.addWeixin.views.discover;

import android.content.Context;
import android.view.LayoutInflater;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.views.base.BaseExternListView;

public class DiscoverView extends BaseExternListView implements SortListener {
	
	/**
	 * Inflated without a parent in the constructor, then attached to the list in
	 * initLoadMoreViews.
	 */
	private DiscoverHeaderView headerView;

	public DiscoverView(Context context) {
		super(context);
		
		headerView = (DiscoverHeaderView) LayoutInflater.from(context)
				.inflate(R.layout.view_discover_header, null);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new ActivityCellAdapter(this);
	}
	
	/*
	 * 点击“热门”或者“按时间”
	 */
	@Override
	public void onSortChanged(String sort) {
		
		// Example: switching to "ts" stores sort=ts; if a list is cached under key "ts" it is
		// shown at once, otherwise refreshData requests it with sort=ts.
		getViewParam().getParams().put("sort", sort);
		Object value = getViewParam().getParams().get(sort);
		if (value != null) {
			adapter.setData((JSONArray) value);
		} else {
			refreshData();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		titleText.setText("发现");
		headerView.setCallback(this);
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		adapter.setData(viewHandler.getListData());
		
		// The selection comes from the response's sort object; any value other than "hot"
		// highlights the news tab.
		String sort = viewHandler.getData().getJSONObject("sort").getString("select");
		if (sort.equals("hot")) {
			headerView.selectHotTab();
		} else {
			headerView.selectNewsTab();
		}
		
		//保存点击按钮时已经拉起的数据
		Object value = getViewParam().getParams().get(sort);
		// Only the first list loaded for a sort is cached; later loads for the same sort leave the
		// cached list unchanged.
		if (value == null) {
			getViewParam().getParams().put(sort, viewHandler.getListData());
		}
	}
	
	@Override
	public void initLoadMoreViews() {
		super.initLoadMoreViews();
		listView.addHeaderView(headerView);
	}

	@Override
	public void refreshData() {
		
		String sort = (String) getViewParam().getParams().get("sort");
		// Without a chosen sort the request goes out with no sort parameter.
		if (sort != null) {
			viewHandler.getRequestParams().putParam("sort", sort, true);
		}
		
		super.refreshData();
	}
	
	@Override
	public boolean isRefreshDisabled() {
		return true;
	}
	
	@Override
	public void loadUrl() {
		super.loadUrl();
		viewHandler.setRequestType(RequestType.activity_get);
	}
}
