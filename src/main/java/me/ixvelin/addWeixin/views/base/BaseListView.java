/*
 * Base screen for a paged JSON list: it builds a pull-to-refresh ListView with refresh header,
 * load-more footer, loading and empty masks and a back-to-top button, and drives loading through
 * viewHandler and dataLoader. refreshData sends the refresh request, onLoadMore asks for the next
 * page while viewHandler has more, and onSuccess replaces or appends the data before choosing the
 * empty view, the error path or onShow. onRemoved saves the scroll position into viewParam and
 * drops the adapter; restoreState puts the position back. Subclasses supply the adapter and may
 * override the empty texts, refresh and load-more switches and scroll hooks.
 */
package me.ixvelin.addWeixin.views.base;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;

import com.nineoldandroids.view.ViewHelper;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.widget.LoadMoreFooterView;
import me.ixvelin.addWeixin.widget.LoadingLayout;
import me.ixvelin.addWeixin.widget.LoadingNothingView;
import me.ixvelin.addWeixin.widget.PullListLayout;
import me.ixvelin.addWeixin.widget.PullListListener;
import me.ixvelin.addWeixin.widget.RefreshHeaderView;

public abstract class BaseListView extends BaseView implements
		AbsListView.OnScrollListener, PullListListener {
	public PullListLayout pullListLayout;
	public ListView listView;
	public BaseJsonArrayAdapter adapter;
	protected LoadingLayout loadingLayout;
	protected LoadingNothingView nothingView;
	/**
	 * First visible position and its top offset from the previous onScroll, compared on the next
	 * call to tell upward from downward scrolling.
	 */
	private int lastFirstVisibleItem;
	private int lastTop;
	protected ImageButton topButton;
	/**
	 * Read by isReady: only a button built in onCreate (false here) is placed by hand.
	 */
	protected boolean topButtonPreset;
	protected RefreshHeaderView refreshHeaderView;
	protected LoadMoreFooterView loadMoreFooterView;
	/**
	 * When false, startLoading, finishLoading, showEmptyView, onShow and onVisible leave the
	 * loading layout untouched; reloadData does not check it.
	 */
	protected boolean loadingEnabled = true;

	/**
	 * Called once in onCreate; a null result leaves the list without an adapter, and hasAdapter
	 * then makes onSuccess ignore every response.
	 */
	public abstract BaseJsonArrayAdapter createAdapter();

	public BaseListView(Context context) {
		super(context);
	}

	/**
	 * Bottom padding of a back-to-top button built in onCreate.
	 */
	protected int getBottomPadding() {
		return getResources().getDimensionPixelSize(R.dimen.commonMargin);
	}

	protected void attachAdapter() {
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Returning null skips the mask setup in onCreate and every call guarded by loadingLayout !=
	 * null.
	 */
	public LoadingLayout createLoadingLayout() {
		return LoadingLayout.wrap(listView);
	}

	/**
	 * Returning null turns pull-to-refresh off in initLoadMoreViews.
	 */
	public RefreshHeaderView createRefreshHeader() {
		return (RefreshHeaderView) View.inflate(getContext(),
				R.layout.refresh_header, null);

	}

	/**
	 * Read only by onSuccess: while false, an unsuccessful response with data is sent to onError.
	 */
	public boolean canLoadMore() {
		return false;
	}

	public void startLoading() {
		if (loadingLayout != null && loadingEnabled) {
			loadingLayout.hideEmpty();
			loadingLayout.showLoading();
		}

	}

	public void finishLoading() {
		if (loadingLayout != null && loadingEnabled) {
			loadingLayout.hideLoading();
			loadingLayout.hideEmpty();
		}

	}

	/**
	 * The texts and image are set again on each call, so overrides of getEmptyTitle,
	 * getEmptySubtitle and getEmptyImageRes may change between calls.
	 */
	public void showEmptyView() {
		if (loadingLayout != null && loadingEnabled) {
			this.nothingView.setTitleTxt(getEmptyTitle());
			this.nothingView.setSubtitleTxt(getEmptySubtitle());
			this.nothingView.setNothingImageRes(getEmptyImageRes());
			loadingLayout.showEmpty();
		}
	}

	public ListView getListView() {
		return listView;
	}

	protected boolean isTopButtonEnabled() {
		return true;
	}

	public void scrollListToTop() {
		if (listView != null) {
			// The ACTION_CANCEL ends any gesture the list is tracking before the selection jumps
			// to row 0.
			listView.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_CANCEL, 0, 0, 0));
			listView.setSelection(0);
			listView.setSelected(true);
			listView.requestFocus();
		}
	}

	@Override
	public void onResume() {
		 super.onResume();
		try {
			 if (this.listView != null){
			 // Cancels any touch the list still tracks from before the pause, so a half-finished
			 // press or drag does not continue.
			 this.listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock
			 .uptimeMillis(), SystemClock.uptimeMillis(),
			 MotionEvent.ACTION_CANCEL, 0, 0, 0));
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onScrollUp() {

	}

	public void onScrollDown() {

	}

	public String getEmptyTitle() {
		return "这里空空如也";
	}

	public String getEmptySubtitle() {
		return "";
	}

	public int getEmptyImageRes() {
		return R.mipmap.bg_empty;
	}

	@Override
	public void onDataReady() {
		try {
			// The first load starts right after the base data step; any exception is only printed.
			super.onDataReady();
			this.refreshData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		super.onSuccess(request, response);
		// Responses that arrive after the view has left the hierarchy (no root or no parent) are
		// dropped.
		if (rootView == null || rootView.getParent() == null) {
			return;
		}
		if (hasAdapter()) {
			try {
				pullListLayout.stopRefresh();

				// A request with a refreshHeader param replaces the data; any other is appended.
				final boolean fromRefreshHeader = request.getParams().get(
						"refreshHeader") != null;
				if (fromRefreshHeader) {
					viewHandler.setData(response.getData());
				} else {
					viewHandler.appendData(response.getData());
				}

				pullListLayout.setLoadMoreComplete(!viewHandler.hasMore());
				Logger.debug("BLV", ">>" + viewHandler.isEmpty());
				// Checked in order: empty data resets the count to 0 and shows the empty view; a
				// failed response in a list that cannot load more gets error code 3 and goes to
				// onError; anything else shows the list and calls onDataFilled. When
				// isRefreshDisabled returns true, both of the first two branches are skipped.
				if (viewHandler.isEmpty() && !isRefreshDisabled()) {

					viewHandler.setCount(0);
					showEmptyView();
				} else if (!response.isSuccess() && !canLoadMore()
						&& !isRefreshDisabled()) {
					response.setErrorCode(3);
					onError(request, response);
				} else {
					Logger.warn("listposition","fillData");
					onShow();
					onDataFilled();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		// Saves the first visible position and its top offset, but only while children exist.
		// restoreState restores them.
		if (this.listView != null && this.listView.getChildCount() > 0) {

			int index = this.listView.getFirstVisiblePosition();
			int top = this.listView.getChildAt(0).getTop();
			viewParam.getMap().put("kViewRestore_list_first_position",
					index);
			viewParam.getMap().put("kViewRestore_list_top",
					top);
		}
		// After saving, children and adapter are released; hasAdapter is false from here on, so
		// later onSuccess calls do nothing.
		this.pullListLayout.removeAllViewsInLayout();
		this.listView.removeAllViewsInLayout();
		this.listView.setAdapter(null);
		this.adapter = null;
	}

	/**
	 * Unlike refreshData, shows the loading mask whatever loadingEnabled says and resets
	 * viewHandler before the request; loadingLayout must be non-null.
	 */
	protected void reloadData() {
		loadingLayout.hideEmpty();
		loadingLayout.showLoading();
		viewHandler.reset();
		dataLoader.load(viewHandler.getRefreshRequest());
	}

	@Override
	public void onError(ApiRequest request, Response response) {
		// After the base error handling it stops the refresh, sets the load-more state and shows
		// the empty view; the no-network toast needs context to be an Activity.
		super.onError(request, response);
		pullListLayout.stopRefresh();
		pullListLayout.setLoadMoreComplete(!viewHandler.hasMore());
		Logger.error("BaseListView", ">>>>>>>error>>>>>");
		showEmptyView();
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show((Activity) context, context.getResources()
					.getString(R.string.no_network));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.pullListLayout = (PullListLayout) findViewById(R.id.pull_list_layout);
		// listView is read back from the pull layout after setListView, so it is whatever list the
		// layout holds.
		pullListLayout.setListView(createListView());
		// The pull distance is capped at twice MinTouchSize: 48 px gives 96 px.
		pullListLayout.setMaxDistance(getResources()
				.getDimensionPixelOffset(R.dimen.MinTouchSize) * 2);
		pullListLayout.setPullListListener(this);
		this.listView = pullListLayout.getListView();


			// The header and footer are set up before the adapter is created and attached.
			initLoadMoreViews();
		this.adapter = createAdapter();
		this.listView.setOnScrollListener(this);
		this.attachAdapter();
		this.loadingLayout = this.createLoadingLayout();
		// nothingView is created only here, so it stays null whenever createLoadingLayout returns
		// null; every use of it is behind the same check.
		if (this.loadingLayout != null) {
			loadingLayout.setLoadingMask(View.inflate(getContext(),
					R.layout.loadinglayout_progress, null));
			nothingView = (LoadingNothingView) View.inflate(getContext(),
					R.layout.loading_nothing, null);
			this.loadingLayout.setEmptyMaskView(nothingView);
			// Tapping the empty-state image retries through BaseListRetryClickListener.
			this.nothingView.getImageView().setOnClickListener(
					new BaseListRetryClickListener(this));
		}

		// The button is topButton if a subclass set it, else top_image_button from the layout,
		// else one built here and added to the root. topButtonPreset is true only when an
		// existing button was found.
		if (isTopButtonEnabled()) {
			ImageButton button = this.topButton;
			if (button == null)
				button = (ImageButton) findViewById(R.id.top_image_button);
			if (button == null) {
				this.topButtonPreset = false;
				button = new ImageButton(getContext());
				int margin = getResources().getDimensionPixelSize(
						R.dimen.commonMargin);
				button.setImageResource(R.mipmap.backtop);
				button.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				button.setPadding(margin, margin, margin, getBottomPadding());
				this.getRootView().addView(button,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				this.topButtonPreset = true;
			}
			pullListLayout.setTopButton(button);
			if (pullListLayout.getTopButton() != null) {
				// The button starts fully transparent and gone; updateTopButton reveals it as the
				// list scrolls.
				ViewHelper.setAlpha(button, 0);
				button.setVisibility(View.GONE);
				pullListLayout.getTopButton().setOnClickListener(
						new BaseListBackToTopClickListener(this));
			}
		}

	}
	protected void onDataFilled(){
		
	}
	protected ListView createListView() {
		return ViewUtils.createListView(getContext());
	}

	public void initLoadMoreViews() {
		refreshHeaderView = createRefreshHeader();
		if (refreshHeaderView != null) {
			pullListLayout.setRefreshHeaderView(refreshHeaderView);
			refreshHeaderView.setState(RefreshHeaderView.STATE_PULL);
		} else {
			pullListLayout.setIsCanFresh(false);
		}
		Logger.warn("createLoadMoreFotter","1");
		loadMoreFooterView = createLoadMoreFooter();
		if (loadMoreFooterView != null) {
			Logger.warn("createLoadMoreFotter","2");
			pullListLayout.setLoadMoreFooterView(loadMoreFooterView);
		}
	}

	@Override
	public int getLayoutId() {
		// Default layout; it must contain pull_list_layout, which onCreate looks up.
		return R.layout.view_message_numbook;
	}

	public LoadMoreFooterView createLoadMoreFooter() {

		// Inflated against listView without attaching, so layout params exist and the fixed height
		// can be set.
		LoadMoreFooterView view = (LoadMoreFooterView) LayoutInflater.from(
				getContext()).inflate(R.layout.load_more_view, listView, false);
		view.getLayoutParams().height = getResources().getDimensionPixelSize(
				R.dimen.loadMoreFooterHeight);
		return view;

	}

	@Override
	public void refreshData() {
		try {
			// Loads only when viewHandler holds a request, then marks load-more complete;
			// onSuccess or onError later sets the real state from viewHandler.hasMore().
			if (viewHandler.getRequest() != null) {
				dataLoader.load(viewHandler.getRefreshRequest());

			}
			pullListLayout.setLoadMoreComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLoadMore() {
		Logger.debug("Message", ">>>loadmore");
		// Called by the pull layout; the next page is requested only while viewHandler has more.
		if (viewHandler.hasMore()) {
			dataLoader.load(viewHandler.getLoadMoreRequest());

		}
	}

	protected boolean hasAdapter() {
		return adapter != null;
	}

	@Override
	public void onShow() {
		super.onShow();
		try {
			if (loadingLayout != null && loadingEnabled) {
				loadingLayout.hideLoading();
				loadingLayout.hideEmpty();
			}
			pullListLayout.stopRefresh();
			pullListLayout.setLoadMoreComplete(!viewHandler.hasMore());
			// The footer is visible only while viewHandler has a next cursor.
			if (viewHandler.getNextCursor() != null) {
				loadMoreFooterView.setVisibility(View.VISIBLE);
			} else {
				loadMoreFooterView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	protected void updateTopButton(int count, int firstVisibleItem) {
		ImageButton button = pullListLayout.getTopButton();

		if (button != null) {

			float endAlpha;

			// Alpha is the first visible index over the larger of count and 10, clamped to 0..1:
			// count 8 and first item 6 give 0.6, so the button shows; anything at or below 0.5
			// hides it. onScroll passes the visible item count as count.
			endAlpha = 1f * firstVisibleItem / Math.max(count, 10);
			endAlpha = Math.max(0, Math.min(1, endAlpha));

			if (endAlpha != ViewHelper.getAlpha(button)) {
				ViewHelper.setAlpha(button, endAlpha);
				if (endAlpha > 0.5f) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getChildCount() == 0) {
			return;
		}
		int top = view.getChildAt(0).getTop();
		// With the same first item, a move larger than the touch slop decides: top falling calls
		// onScrollUp, rising calls onScrollDown, smaller moves call neither; when the first item
		// changes, a higher index counts as up.
		if (lastFirstVisibleItem == firstVisibleItem) {
			if (top - lastTop < -ViewConfiguration.get(
					getContext()).getScaledTouchSlop()) {
				// up
				onScrollUp();
			} else if (top - lastTop > ViewConfiguration.get(
					getContext()).getScaledTouchSlop()) {
				// down
				onScrollDown();
			}
		} else {
			if (firstVisibleItem > lastFirstVisibleItem) {
				onScrollUp();
			} else {
				onScrollDown();
			}
		}
		lastTop = top;
		lastFirstVisibleItem = firstVisibleItem;
		this.updateTopButton(visibleItemCount, firstVisibleItem);

	}

	@Override
	public void onVisible() {
		if (loadingLayout != null && loadingEnabled) {
			// The loading mask is shown before the base call.
			loadingLayout.showLoading();
		}
		super.onVisible();

	}

	public boolean isRefreshDisabled() {
		return false;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		if (pullListLayout != null) {
			pullListLayout.setIsCanReresh(enabled);
		}
	}

	@Override
	public void restoreState() {
		super.restoreState();
		if (listView != null) {
			// Reads the values onRemoved saved; nothing is restored unless both exist.
			Integer index = (Integer) viewParam.getMap().get(
					"kViewRestore_list_first_position");
			Integer top = (Integer) viewParam.getMap().get(
					"kViewRestore_list_top");
			if (index != null && top != null) {
				listView.setSelectionFromTop(index, top);
			}
		}
	}

	@Override
	public boolean isReady() {
		// The result depends only on whether a back-to-top button exists; the base result is
		// ignored.
		super.isReady();
		ImageButton button = pullListLayout.getTopButton();
		if (button != null) {
			// A button built in onCreate that still sits at left 0 is placed in the root's
			// bottom-right corner from its measured size: root 1080x1920 and button 120x120 give
			// bounds 960,1800 to 1080,1920.
			if (!topButtonPreset && button.getLeft() == 0
					&& isTopButtonEnabled()) {
				int width = button.getMeasuredWidth();
				int height = button.getMeasuredHeight();
				View root = getRootView();
				int rootHeight = root.getHeight();
				int rootWidth = root.getWidth();
				button.layout(rootWidth - width, rootHeight - height,
						rootWidth, rootHeight);
			}
			return true;
		} else {
			return false;
		}

	}

}
