/*
 * Base for pull-to-refresh list screens on the pulllist layout. initView wires up the pull layout,
 * its list view, an optional refresh header and load-more footer, the subclass adapter and a
 * LoadingLayout with loading and empty masks. loadData and onRefresh send the loader's refresh
 * request and onLoadMore sends its load-more request. onResponse replaces the data when the
 * request has a refreshHeader parameter and appends it otherwise. Every response or failure ends
 * the pull state and turns load-more off once the loader reports no more pages. An empty result
 * shows the empty mask.
 */
package com.TelbeVan.SweetShow.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.widget.LoadMoreFooterView;
import me.ixvelin.addWeixin.widget.LoadingLayout;
import me.ixvelin.addWeixin.widget.LoadingNothingView;
import me.ixvelin.addWeixin.widget.PullListLayout;
import me.ixvelin.addWeixin.widget.PullListListener;
import me.ixvelin.addWeixin.widget.RefreshHeaderView;

public abstract class BaseListActivity extends BaseActivity implements AbsListView.OnScrollListener, PullListListener {

	protected PullListLayout pullLayout;
	protected ListView listView;
	protected BaseJsonArrayAdapter adapter;
	protected LoadingLayout loadingLayout;
	protected LoadingNothingView emptyView;
	protected RefreshHeaderView refreshHeader;
	protected LoadMoreFooterView loadMoreFooter;

	public int getLayoutId() {
		return R.layout.pulllist;
	}

	@Override
	public void onResponse(ApiRequest request, Response result) {
		super.onResponse(request, result);
		// With no adapter the response is ignored, including the pull state.
		if (hasAdapter()) {
			Logger.e("BaseListView", this + ">>2>>>");
			try {
				pullLayout.onLoadComplete();
				// A refreshHeader parameter means a refresh that replaces the list; without it a
				// page is appended.
				if (request.getParams().get("refreshHeader") != null) {
					// fresh
					dataLoader.setData(result.getData());
				} else {
					dataLoader.appendData(result.getData());
				}
				// hasMore is read after the merge, so the last page turns load-more off.
				pullLayout.setLoadMoreDisabled(!dataLoader.hasMore());
				// An empty result resets the page index to 0 and shows the empty mask, and
				// onLoadFinished is not called.
				if (dataLoader.isEmpty()) {
					dataLoader.setPageIndex(0);
					showEmptyView();
				} else {
					// A failed response with items already shown is marked status 3 and passed to
					// onFailure. The old items stay and an error toast appears. Subclasses
					// returning true from isLoadMoreDisabled treat it as finished instead.
					if (result.isSuccess() || isLoadMoreDisabled()) {
						onLoadFinished();
					} else {
						result.setStatus(3);
						onFailure(request, result);
					}
				}

			} catch (Exception e) {
				// An exception here is only printed; the pull state was already completed at the
				// top of the try.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		pullLayout = (PullListLayout) findViewById(R.id.pull_list_layout);
		// The pull distance is capped at twice MinTouchSize, so a 48 px touch size gives 96 px.
		pullLayout.setMaxDistance(getResources().getDimensionPixelOffset(R.dimen.MinTouchSize)*2);
		pullLayout.setPullListListener(this);
		listView = pullLayout.getListView();
		initHeaderAndFooter();
		adapter = createAdapter();
		// createAdapter may return null; then the list has no adapter and onResponse ignores
		// results.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		listView.setOnScrollListener(this);
		// Defaults to a LoadingLayout attached to the list view; if it is null, masks are off and
		// emptyView stays null.
		loadingLayout = createLoadingLayout();
		if (loadingLayout != null) {
			loadingLayout.setLoadingMask(View.inflate(this, R.layout.loadinglayout_progress, null));
			emptyView = (LoadingNothingView) View.inflate(this, R.layout.loading_nothing, null);
			loadingLayout.setEmptyMaskView(emptyView);
			// Tapping the empty view reloads through ReloadClickListener.
			emptyView.setOnClickListener(new ReloadClickListener(this));
		}
	}

	@Override
	protected void onLoadFinished() {
		super.onLoadFinished();
		try {
			if (loadingLayout != null && maskEnabled) {
				loadingLayout.hideLoadingMask();
				loadingLayout.hideEmptyMask();
			}
			pullLayout.onLoadComplete();
			pullLayout.setLoadMoreDisabled(!dataLoader.hasMore());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(ApiRequest request, Response result) {
		// The base call posts the no-network or failure feedback first.
		super.onFailure(request, result);
		pullLayout.onLoadComplete();
		pullLayout.setLoadMoreDisabled(!dataLoader.hasMore());
		Logger.e("BaseListView", ">>>>>>>error>>>>>");
		// The empty mask covers the list only when nothing is loaded; if items are shown they stay
		// visible.
		if (loadingLayout != null && maskEnabled && dataLoader.isEmpty()) {
			emptyView.setTitleTxt(getEmptyTitle());
			emptyView.setSubtitleTxt(getEmptySubtitle());
			emptyView.setNothingImageRes(getEmptyImageRes());
			loadingLayout.showEmptyMask();
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// Sends only when the intent gave a URL or the loader already has a base request.
		// BaseActivity.onCreate calls this after dataLoader is created.
		if (!StringUtils.isEmpty(requestUrl) || dataLoader.getBaseRequest() != null) {
			requestManager.sendRequest(dataLoader.createRefreshRequest());
		}
	}

	public abstract BaseJsonArrayAdapter createAdapter();

	public LoadingLayout createLoadingLayout() {
		return LoadingLayout.attachTo(listView);
	}

	protected boolean hasAdapter() {
		return adapter != null;
	}

	/**
	 * Hook read by onResponse: returning true treats a failed response with items as finished.
	 */
	protected boolean isLoadMoreDisabled() {
		return false;
	}

	public void initHeaderAndFooter() {
		refreshHeader = createRefreshHeader();
		// Without a header, pull-to-refresh is turned off.
		if (refreshHeader != null) {
			pullLayout.setRefreshHeaderView(refreshHeader);
			refreshHeader.setState(RefreshHeaderView.STATE_PULL);
		} else {
			pullLayout.setIsCanFresh(false);
		}

		Logger.d("createLoadMoreFotter", "1");
		loadMoreFooter = createLoadMoreFooter();
		if (loadMoreFooter != null) {
			Logger.d("createLoadMoreFotter", "2");
			pullLayout.setLoadMoreFooterView(loadMoreFooter);
		}
	}

	public RefreshHeaderView createRefreshHeader() {
		return (RefreshHeaderView) View.inflate(this, R.layout.refresh_header, null);
	}

	@Override
	public void onRefresh() {
		try {
			// Unlike loadData, this checks only the base request and not requestUrl.
			if (dataLoader.getBaseRequest() != null) {
				requestManager.sendRequest(dataLoader.createRefreshRequest());
			}
			// Load-more stays off until the refresh response turns it back on through hasMore.
			pullLayout.setLoadMoreDisabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LoadMoreFooterView createLoadMoreFooter() {
		LoadMoreFooterView view = (LoadMoreFooterView) View.inflate(this, R.layout.load_more_view, null);
		// Only the bottom padding changes, taken from getFooterPadding.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), getFooterPadding());
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already run initView and loadData, so loadingLayout exists here and
		// the mask appears after the request is sent.
		if (loadingLayout != null && maskEnabled) {
			loadingLayout.showLoadingMask();
		}
	}

	/**
	 * When false, these methods never show or hide the loading and empty masks.
	 */
	protected boolean maskEnabled = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public int getFooterPadding() {
		return 0;
	}

	public void showEmptyView(){
		// Fills the empty mask from the three overridable getters, the same way onFailure does.
		if (loadingLayout != null && maskEnabled) {
			emptyView.setTitleTxt(getEmptyTitle());
			emptyView.setSubtitleTxt(getEmptySubtitle());
			emptyView.setNothingImageRes(getEmptyImageRes());
			loadingLayout.showEmptyMask();
		}
	}

	public String getEmptyTitle() {
		// Default empty-state title; override it together with the subtitle and image to change
		// the empty state.
		return "哎呀，这里什么都没有";
	}

	public String getEmptySubtitle() {
		return "";
	}

	public int getEmptyImageRes() {
		return R.mipmap.bg_empty;
	}

	@Override
	public void onLoadMore() {
		Logger.info("Message", ">>>loadmore");
		// Skips the request once the loader reports no more pages.
		if (dataLoader.hasMore()) {
			requestManager.sendRequest(dataLoader.createLoadMoreRequest());
		}
	}
}
