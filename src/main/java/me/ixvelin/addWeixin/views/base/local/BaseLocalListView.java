/*
 * Base screen that shows a list, loaded synchronously from fetchData, inside a pull layout. The
 * layout has an optional refresh header, load-more footer, loading and empty masks, and a floating
 * back-to-top button. onCreate builds these in order: list, header and footer, adapter, masks,
 * then the top button. onVisible loads the data and chooses the empty or content state, while
 * onScroll tracks scroll direction and fades the top button by depth. onRemoved saves the first
 * visible row and its offset into the view's extras, and restoreState reads them back.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;

import com.nineoldandroids.view.ViewHelper;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.LoadMoreFooterView;
import me.ixvelin.addWeixin.widget.LoadingLayout;
import me.ixvelin.addWeixin.widget.LoadingNothingView;
import me.ixvelin.addWeixin.widget.PullListLayout;
import me.ixvelin.addWeixin.widget.PullListListener;
import me.ixvelin.addWeixin.widget.RefreshHeaderView;

public abstract class BaseLocalListView extends BaseView implements OnScrollListener, PullListListener {

    protected ListView listView;

    public PullListLayout pullListLayout;


    protected LoadingLayout loadingLayout;
    protected LoadingNothingView loadingNothingView;
    /**
     * When false, the mask calls in onVisible, showEmpty and showContent are all skipped.
     */
    protected boolean loadingEnabled = true;


    protected ImageButton topButton;

    /**
     * True when the top button came from the field or the layout; false when onCreate created one,
     * which isReady then places by hand.
     */
    protected boolean topButtonPreset;
    protected RefreshHeaderView refreshHeaderView;
    protected LoadMoreFooterView loadMoreFooterView;
    protected BaseJsonArrayAdapter adapter;

    public BaseLocalListView(Context context) {
        super(context);
    }

    /**
     * Does nothing when createAdapter returned null, as the typed subclass always does.
     */
    protected void bindAdapter() {
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Called from onVisible; a null result shows the empty mask instead of the list.
     */
    public abstract Object fetchData();

    //  创建Adapter 实例
    public abstract BaseJsonArrayAdapter createAdapter();

    /**
     * Wraps the list view, so it must run after listView is assigned; returning null disables both
     * masks and the retry click.
     */
    public LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(listView);
    }

    @Override
    public void onVisible() {
        initViewOnce();
        if (loadingLayout != null && loadingEnabled)
            loadingLayout.showLoading();
        viewHandler.data = fetchData();

        // Only null counts as empty; an empty collection still takes the content path.
        if (viewHandler.data == null) {
            showEmpty();
        } else {
            showContent();
            onShow();
            restoreState();
        }
    }

    public void showEmpty() {
        // loadingNothingView is set in the same onCreate branch as loadingLayout, so it is
        // non-null whenever this guard passes.
        if (loadingLayout != null && loadingEnabled) {
            loadingNothingView.setTitleTxt(getEmptyTitle());
            loadingNothingView.setSubtitleTxt(getEmptySubtitle());
            loadingNothingView.setNothingImageRes(getEmptyImageRes());
            loadingLayout.showEmpty();
        }
    }

    /**
     * Bottom padding for the load-more footer; 0 means none.
     */
    protected int getLoadMoreBottomPadding() {
        return 0;
    }


    @Override
    public int getLayoutId() {
        // The layout must contain pull_list_layout, which onCreate looks up and casts.
        return R.layout.pulllist;

    }

    public void setupHeaderAndFooter() {

        refreshHeaderView = createRefreshHeader();
        if (refreshHeaderView != null) {
            pullListLayout.setRefreshHeaderView(refreshHeaderView);
            refreshHeaderView.setState(RefreshHeaderView.STATE_PULL);
        } else {
            // A null header turns off pulling to refresh entirely.
            pullListLayout.setIsCanFresh(false);
        }
        Logger.d("createLoadMoreFotter", "1");
        loadMoreFooterView = createLoadMoreFooter();
        // A null footer leaves the layout without load-more.
        if (loadMoreFooterView != null) {
            Logger.d("createLoadMoreFotter", "2");
            pullListLayout.setLoadMoreFooterView(loadMoreFooterView);
        }
    }

    protected ListView createListView() {
        return ViewUtils.createListView(getContext());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        pullListLayout = (PullListLayout) findViewInRoot(R.id.pull_list_layout);
        // listView is read back from the pull layout below rather than kept from createListView.
        pullListLayout.setListView(createListView());
        // The pull limit is twice the MinTouchSize dimension; for example, 48 px gives 96 px.
        pullListLayout.setMaxDistance(getResources().getDimensionPixelOffset(R.dimen.MinTouchSize) * 2);

        pullListLayout.setPullListListener(this);
        listView = pullListLayout.getListView();
        setupHeaderAndFooter();


        adapter = createAdapter();
        // This view is its own scroll listener, which feeds onScroll's direction and top-button
        // logic.
        listView.setOnScrollListener(this);
        bindAdapter();

        loadingLayout = createLoadingLayout();
        if (loadingLayout != null) {
            loadingLayout.setLoadingMask(View.inflate(getContext(), R.layout.loadinglayout_progress, null));

            loadingNothingView = (LoadingNothingView) View.inflate(getContext(), R.layout.loading_nothing, null);
            loadingLayout.setEmptyMaskView(loadingNothingView);
            // Tapping the empty mask resets the request and loads again.
            loadingNothingView.setOnClickListener(new RetryClickListener(this));
        }

        // A subclass may set topButton before this point. Otherwise the layout's top_image_button
        // is tried, and only if that is missing is a button created.
        ImageButton imageButton = topButton;
        if (imageButton == null) {
            imageButton = (ImageButton) findViewInRoot(R.id.top_image_button);
        }
        if (imageButton != null) {
            topButtonPreset = true;
        } else {
            // no button in the layout: create one and add it to the root view
            topButtonPreset = false;
            imageButton = new ImageButton(getContext());
            int buttonPadding = getResources().getDimensionPixelSize(R.dimen.commonMargin);
            imageButton.setImageResource(R.mipmap.backtop);
            imageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            imageButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            getRootView().addView(imageButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pullListLayout.setTopButton(imageButton);
        if (pullListLayout.getTopButton() != null) {
            // The button starts fully transparent and gone; updateTopButtonAlpha reveals it once
            // the list is scrolled far enough.
            ViewHelper.setAlpha(imageButton, 0f);
            imageButton.setVisibility(View.GONE);
            pullListLayout.getTopButton().setOnClickListener(new BackToTopClickListener(this));
        }

    }

    @Override
    public boolean isReady() {
        super.isReady();
        // The result is true only when the pull layout holds a top button.
        boolean hasTopButton = false;
        ImageButton imageButton = pullListLayout.getTopButton();
        if (imageButton != null) {
            hasTopButton = true;
            // A created button has no layout position yet, so while its left edge is 0 it is
            // pinned to the root's bottom-right corner. For example, a 96x96 button in a 1080x1920
            // root gets bounds 984,1824,1080,1920.
            if (topButtonPreset == false && imageButton.getLeft() == 0) {
                int buttonWidth = imageButton.getMeasuredWidth();
                int buttonHeight = imageButton.getMeasuredHeight();
                int screenHeight = getRootView().getHeight();
                int screenWidth = getRootView().getWidth();
                imageButton.layout(screenWidth - buttonWidth, screenHeight - buttonHeight, screenWidth, screenHeight);
            }
        }
        return hasTopButton;
    }


    /**
     * Subclasses return null here to disable pull-to-refresh.
     */
    public RefreshHeaderView createRefreshHeader() {
        return (RefreshHeaderView) View.inflate(getContext(), R.layout.refresh_header, null);
    }

    protected void updateTopButtonAlpha(int visibleItemCount, int firstVisibleItem) {
        ImageButton imageButton = pullListLayout.getTopButton();
        if (imageButton != null) {
            // Alpha is the first visible index divided by the visible count, with a floor of 10,
            // clamped to 0..1. With 8 rows visible, a first item of 6 gives 6/10 = 0.6 and shows
            // the button, while a first item of 4 gives 0.4 and hides it.
            float backToTopAlpha = Math.max(0, Math.min(1, firstVisibleItem * 1.0f / Math.max(visibleItemCount, 10)));
            // Visibility only changes when the alpha actually changes.
            if (backToTopAlpha != ViewHelper.getAlpha(imageButton)) {
                ViewHelper.setAlpha(imageButton, backToTopAlpha);
                if (backToTopAlpha > 0.5f) {
                    imageButton.setVisibility(View.VISIBLE);
                } else {
                    imageButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empty hooks called by the pull layout; subclasses override them to load more or refresh.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Invoked by the back-to-top button's click listener.
     */
    public void scrollToTop() {
        if (listView != null) {
            // cancel any touch in progress before jumping to the first item
            MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            listView.dispatchTouchEvent(cancelEvent);
            listView.setSelection(0);
            listView.setSelected(true);
            listView.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sends a cancel so the list drops any gesture that was in progress before the pause;
            // any exception is only printed.
            if (listView != null) {
                MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                listView.dispatchTouchEvent(cancelEvent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onShow() {
        super.onShow();

    }


    /**
     * These three getters supply the empty mask's title, subtitle and image, and subclasses
     * override them.
     */
    public String getEmptyTitle() {
        return "这里空空如也";
    }

    public String getEmptySubtitle() {
        return "";
    }

    public int getEmptyImageRes() {
        return R.mipmap.bg_empty;
    }

    public LoadMoreFooterView createLoadMoreFooter() {

        // Keeps the inflated left, top and right padding and replaces only the bottom.
        LoadMoreFooterView view = (LoadMoreFooterView) View.inflate(getContext(), R.layout.load_more_view, null);
        int bottomPadding = getLoadMoreBottomPadding();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        return view;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no rows there is no top offset to compare, so this call changes neither direction
        // nor saved state.
        if (absListView.getChildCount() == 0) {
            return;
        }
        int top = absListView.getChildAt(0).getTop();

        // A changed first visible index decides the direction directly: a larger index means
        // scrolling down.
        if (lastFirstVisible != firstVisibleItem) {
            if (firstVisibleItem > lastFirstVisible) {
                onScrollDown();
            } else {
                onScrollUp();
            }
        } else {
            // When the first row is unchanged, direction comes from how far its top moved, and
            // moves within the touch slop are ignored. With a slop of 16, a top going from 0 to
            // -20 counts as down, while 0 to -10 counts as neither.
            if (top - lastTop < -ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                onScrollDown();
            } else if (top - lastTop > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                onScrollUp();
            }

        }
        // These are saved on every call so the next call compares against this one; both start at
        // 0.
        lastTop = top;
        lastFirstVisible = firstVisibleItem;
        updateTopButtonAlpha(visibleItemCount, firstVisibleItem);
    }

    public void showContent() {
        if (loadingLayout != null && loadingEnabled) {
            loadingLayout.hideLoading();
            loadingLayout.hideEmpty();
        }
    }

    /**
     * Previous first visible index and its top offset, updated by onScroll.
     */
    private int lastFirstVisible;
    private int lastTop;

    /**
     * Direction hooks, empty by default, called from onScroll.
     */
    public void onScrollDown() {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    public void onScrollUp() {

    }

    @Override
    public void onSuccess(ApiRequest request, Response response) {
        super.onSuccess(request, response);
    }


    @Override
    public void restoreState() {
        super.restoreState();
        if (listView != null) {
            // The keys are written by onRemoved; both must be present, or the position is left as
            // it is.
            Integer firstPosition = (Integer) viewParam.getExtras().get("kViewRestore_list_first_position");
            Integer top = (Integer) viewParam.getExtras().get("kViewRestore_list_top");
            if (firstPosition != null && top != null) {
                listView.setSelectionFromTop(firstPosition, top);
            }
        }
    }

    @Override
    public void onRemoved() {
        super.onRemoved();

        if (listView != null) {
            // The position is saved only when rows are showing, because the top offset comes from
            // the first child.
            if (listView.getChildCount() > 0) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int top = listView.getChildAt(0).getTop();
                viewParam.getExtras().put("kViewRestore_list_first_position", firstVisiblePosition);
                viewParam.getExtras().put("kViewRestore_list_top", top);
            }
        }

        // Detaches the list's views and adapter; within this class, only onCreate assigns adapter
        // again.
        pullListLayout.removeAllViewsInLayout();
        listView.removeAllViewsInLayout();

        listView.setAdapter(null);
        adapter = null;
    }

}
