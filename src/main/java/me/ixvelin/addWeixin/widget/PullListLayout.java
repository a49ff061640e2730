/*
 * Coordinates a ListView, an optional RefreshHeaderView and an optional LoadMoreFooterView inside
 * one frame. Touches first pass through trackPullStart in onInterceptTouchEvent; once a downward
 * drag starts at the list top, this layout takes the gesture. onTouchEvent then moves the list's
 * holder and the header by pullOffset through movePull. On release it either refreshes or animates
 * back to zero. checkLoadMore runs on list scrolls, view-tree scrolls and finger lifts, and the
 * refreshing and loadingMore flags keep refresh and load more apart.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;

/**
 * Holds a ListView with pull to refresh and load more.
 * <ul>
 * <li>Pull down while the list is at its top: the list follows the finger (at half speed) and the
 * refresh header shows above it. Released past the max distance, the header stays while the
 * listener's onRefresh runs, until stopRefresh.</li>
 * <li>Scroll the list to its end after a drag: the listener's onLoadMore is called once; the
 * footer shows a spinner until setLoadMoreComplete. setLoadMoreComplete(true) means nothing more
 * can be loaded.</li>
 * </ul>
 * The list keeps whatever wraps it later (LoadingLayout.wrap): the child holding it is what moves.
 */
public class PullListLayout extends FrameLayout {
    private ListView listView;
    private RefreshHeaderView refreshHeaderView;
    private LoadMoreFooterView loadMoreFooterView;
    private ImageButton topButton;
    private PullListListener pullListListener;

    /**
     * The pull distance that triggers a refresh, and also the header's height; it defaults to
     * twice MinTouchSize, so 48 px gives 96.
     */
    private int maxDistance;
    private final int touchSlop;
    private boolean canRefresh = true;
    /**
     * True from startRefresh until stopRefresh; meanwhile it blocks new pulls and load-more
     * checks.
     */
    private boolean refreshing;

    /**
     * Cleared by setLoadMoreComplete(true); while false, the footer shows the complete look and no
     * page is asked for.
     */
    private boolean loadMoreEnabled = true;
    /**
     * True between asking the listener for a page and setLoadMoreComplete, so only one page is
     * requested at a time.
     */
    private boolean loadingMore;
    /**
     * The user has dragged the list since load more was last asked for; a list that only lays
     * itself out does not ask again.
     */
    private boolean draggedSinceLoad;

    private float downX;
    private float downY;
    /**
     * The Y where the pull began, after the slop was passed, so the list starts moving from zero
     * instead of jumping by the slop.
     */
    private float pullStartY;
    private boolean pulling;
    /**
     * The current downward translation of the list holder; the header sits at pullOffset minus
     * maxDistance, so it is fully shown at maxDistance.
     */
    private float pullOffset;

    /**
     * Catches scrolling anywhere in the window's view tree, which also covers devices without
     * View.OnScrollChangeListener; it is added and removed as the layout attaches and detaches.
     */
    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    public PullListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxDistance = getResources().getDimensionPixelSize(R.dimen.MinTouchSize) * 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only used when no list was set yet: the first ListView child of the layout becomes the
        // list.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    attachList((ListView) getChildAt(i));
                    break;
                }
            }
        }
    }

    /**
     * Replaces the list shown (the one from the layout, or the default one).
     */
    public void setListView(ListView list) {
        if (list == listView) {
            return;
        }
        // Removing the old list's holder also removes any LoadingLayout that was wrapped around
        // it.
        if (listView != null) {
            View holder = contentChild();
            if (holder != null) {
                removeView(holder);
            }
        }
        if (list.getParent() instanceof ViewGroup) {
            ((ViewGroup) list.getParent()).removeView(list);
        }
        // Index 0 keeps the list below the header and other children, which draw on top of it.
        addView(list, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        attachList(list);
    }

    /**
     * The list shown; a plain ListView is made when none was set.
     */
    public ListView getListView() {
        if (listView == null) {
            setListView(new ListView(getContext()));
        }
        return listView;
    }

    private void attachList(ListView list) {
        listView = list;
        if (loadMoreFooterView != null) {
            addFooter();
        }
        // View.OnScrollChangeListener exists only from Android M; older devices rely on the
        // view-tree listener and on finger lifts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkLoadMore();
                }
            });
        }
    }

    /**
     * How far the list must be pulled (in pixels) for a refresh; the header is this tall.
     */
    public void setMaxDistance(int distance) {
        // Kept at least 1, so neither the header height nor the pull threshold is ever zero.
        this.maxDistance = Math.max(1, distance);
        if (refreshHeaderView != null) {
            refreshHeaderView.getLayoutParams().height = maxDistance;
            refreshHeaderView.requestLayout();
            placeHeader(pullOffset);
        }
    }

    public void setPullListListener(PullListListener listener) {
        this.pullListListener = listener;
    }

    public void setRefreshHeaderView(RefreshHeaderView header) {
        if (refreshHeaderView != null) {
            removeView(refreshHeaderView);
        }
        refreshHeaderView = header;
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // The header is maxDistance tall, and placeHeader shifts it up above the top edge
            // while nothing is pulled.
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, maxDistance));
            header.setState(RefreshHeaderView.STATE_PULL);
            placeHeader(pullOffset);
        }
    }

    /**
     * false turns pulling to refresh off (e.g. a page without a refresh header).
     */
    public void setIsCanFresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
        // A pull in progress is dropped at once, but a running refresh keeps its header until
        // stopRefresh.
        if (!canRefresh && !refreshing) {
            movePull(0);
        }
    }

    /**
     * The same as setIsCanFresh.
     */
    public void setIsCanReresh(boolean canRefresh) {
        setIsCanFresh(canRefresh);
    }

    public void setLoadMoreFooterView(LoadMoreFooterView footer) {
        if (loadMoreFooterView != null && listView != null) {
            listView.removeFooterView(loadMoreFooterView);
        }
        loadMoreFooterView = footer;
        if (footer != null) {
            updateFooterState();
            if (listView != null) {
                addFooter();
            }
        }
    }

    private void addFooter() {
        if (loadMoreFooterView.getParent() instanceof ViewGroup) {
            return;
        }
        // The footer is added with isSelectable false, so it takes no item clicks.
        listView.addFooterView(loadMoreFooterView, null, false);
    }

    public void setTopButton(ImageButton button) {
        this.topButton = button;
    }

    public ImageButton getTopButton() {
        return topButton;
    }

    /**
     * Ends the refresh: the header goes away and the list moves back up.
     */
    public void stopRefresh() {
        refreshing = false;
        pulling = false;
        // The list and header slide back to rest over 200 ms. The header is hidden and reset to
        // the pull state when that slide ends, unless a new pull moved it in the meantime.
        animatePull(0);
    }

    /**
     * The same as stopRefresh.
     */
    public void onLoadComplete() {
        stopRefresh();
    }

    /**
     * The page asked for has arrived (or failed). complete means nothing more can be loaded;
     * otherwise the next scroll to the end asks again.
     */
    public void setLoadMoreComplete(boolean complete) {
        // Also unblocks checkLoadMore. The next request still needs a fresh drag, because
        // draggedSinceLoad was cleared when this page was asked for.
        loadingMore = false;
        loadMoreEnabled = !complete;
        updateFooterState();
    }

    /**
     * The same as setLoadMoreComplete.
     */
    public void setLoadMoreDisabled(boolean disabled) {
        setLoadMoreComplete(disabled);
    }

    private void updateFooterState() {
        if (loadMoreFooterView == null) {
            return;
        }
        if (loadingMore) {
            loadMoreFooterView.setState(LoadMoreFooterView.STATE_LOADING);
        } else if (loadMoreEnabled) {
            loadMoreFooterView.setState(LoadMoreFooterView.STATE_IDLE);
        } else {
            loadMoreFooterView.setState(LoadMoreFooterView.STATE_COMPLETE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Asks for the next page when the list shows its last row, after the user dragged it.
     */
    private void checkLoadMore() {
        // Any one of these stops a request: nothing more to load, a page already on its way, no
        // drag since the last request, a refresh running, or no listener or no list.
        if (!loadMoreEnabled || loadingMore || !draggedSinceLoad || refreshing
                || pullListListener == null || listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // Only data rows count: an adapter of 11 entries with one footer and no header has 10
        // rows. A list without rows never asks for more.
        int rows = adapter == null ? 0 : adapter.getCount()
                - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (rows <= 0 || listView.getChildCount() == 0) {
            return;
        }
        // The last visible position must be the list's last one, footer included. For example,
        // with 10 rows plus a footer getCount is 11, so position 10 must be on screen.
        if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
            return;
        }
        // The flags are set before the listener is called, so a scroll triggered during onLoadMore
        // cannot request the same page twice.
        loadingMore = true;
        draggedSinceLoad = false;
        updateFooterState();
        pullListListener.onLoadMore();
    }

    private boolean isListAtTop() {
        // A missing, hidden or empty list counts as being at its top, so an empty page can still
        // be pulled.
        if (listView == null || listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listView != null) {
            draggedSinceLoad = true;
        }
        boolean handled = super.dispatchTouchEvent(event);
        // Checked after the children have seen the lift, so a drag that ends at the list bottom
        // asks for more even when no scroll event follows.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            checkLoadMore();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackPullStart(event);
        // Returning true takes the rest of the gesture away from the list and sends it to this
        // layout's onTouchEvent.
        return pulling;
    }

    /**
     * Notes where a gesture starts and begins a pull once it moves down past the touch slop while
     * the list is at its top.
     */
    private void trackPullStart(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                // A pull starts only on a mostly vertical downward move beyond the slop. With a
                // slop of 8, dy 12 and dx 5 start a pull, but dy 12 and dx 15 do not.
                if (!pulling && canPull() && dy > touchSlop && dy > Math.abs(dx) && isListAtTop()) {
                    pulling = true;
                    pullStartY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
    }

    private boolean canPull() {
        return canRefresh && !refreshing && refreshHeaderView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            // A gesture no child took (e.g. on the empty mask) can still pull.
            trackPullStart(event);
            // Claiming ACTION_DOWN when a pull is possible brings the following moves here, so an
            // area that no child handles can still be pulled.
            return pulling || (event.getActionMasked() == MotionEvent.ACTION_DOWN && canPull())
                    || super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The list follows at half the finger distance, never upward, capped at twice
                // maxDistance. For example, maxDistance 96 and a 300 px drag give 150.
                float offset = Math.max(0, (event.getY() - pullStartY) / 2);
                movePull(Math.min(offset, maxDistance * 2));
                refreshHeaderView.setState(pullOffset >= maxDistance
                        ? RefreshHeaderView.STATE_RELEASE : RefreshHeaderView.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // A release at or beyond maxDistance refreshes; shorter pulls spring back, and a
                // cancelled gesture never refreshes.
                if (pullOffset >= maxDistance) {
                    startRefresh();
                } else {
                    animatePull(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                animatePull(0);
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the refreshing header and asks the listener for fresh data.
     */
    private void startRefresh() {
        refreshing = true;
        refreshHeaderView.setState(RefreshHeaderView.STATE_REFRESHING);
        // The list settles at maxDistance, which leaves the whole header visible during the
        // refresh.
        animatePull(maxDistance);
        if (pullListListener != null) {
            pullListListener.onRefresh();
        }
    }

    /**
     * The direct child that holds the list (the list itself or a wrapper around it).
     */
    private View contentChild() {
        View view = listView;
        // Walks up the parents to the direct child of this layout, so a LoadingLayout wrapped
        // around the list moves with it; the result is null if the list is not inside this layout.
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private void movePull(float offset) {
        pullOffset = offset;
        View content = contentChild();
        if (content != null) {
            // Running animations are cancelled first, so a spring-back cannot override the finger
            // position.
            content.animate().cancel();
            content.setTranslationY(offset);
        }
        if (refreshHeaderView != null) {
            refreshHeaderView.animate().cancel();
        }
        placeHeader(offset);
    }

    private void placeHeader(float offset) {
        if (refreshHeaderView != null) {
            // The header's bottom edge follows the list's top: at offset 0 it sits just above the
            // frame, and at maxDistance it is fully in view.
            refreshHeaderView.setTranslationY(offset - maxDistance);
            refreshHeaderView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void animatePull(float offset) {
        pullOffset = offset;
        View content = contentChild();
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
        if (refreshHeaderView != null) {
            final RefreshHeaderView header = refreshHeaderView;
            header.setVisibility(View.VISIBLE);
            if (offset == 0) {
                header.animate().translationY(-maxDistance).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Hides and resets the header only if no newer pull or refresh changed
                        // pullOffset during the slide.
                        if (pullOffset == 0) {
                            header.setVisibility(View.INVISIBLE);
                            header.setState(RefreshHeaderView.STATE_PULL);
                        }
                    }
                }).start();
            } else {
                header.animate().translationY(offset - maxDistance).setDuration(200).start();
            }
        }
    }
}
