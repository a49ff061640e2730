/*
 * Wraps the support ViewPager so that one inner StateTracker, registered once in init, receives
 * every page event and passes it on to the single listener set through setOnPageChangeListener.
 * Scroll state changes pass through setScrollState, which keeps the public state field and is the
 * hook that subclasses override. setAdapter(adapter, item) sets selectionPending, so
 * onPageSelected from the support pager is held back and told once, posted after the first layout
 * that has pages. While pagingEnabled is false, the pager neither intercepts nor handles touches.
 */
package me.ixvelin.addWeixin.widget.viewPage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The app's pager: the support ViewPager with its scroll state kept in the public field state
 * (0 idle, 1 dragging, 2 settling), a switch for paging by touch, and an adapter that can be set
 * together with the page to open on.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    /**
     * The scroll state, as last reported by the pager.
     */
    public int state = SCROLL_STATE_IDLE;
    /**
     * False (set by a subclass) keeps the pager from being swiped; it still pages through
     * setCurrentItem.
     */
    protected boolean pagingEnabled = true;

    /**
     * The one app listener; setting another replaces it.
     */
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * setAdapter(adapter, item) tells the listener about item once the pages exist.
     */
    private boolean selectionPending;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Goes to super because the override below only stores the app listener; StateTracker
        // stays the support pager's listener.
        super.setOnPageChangeListener(new StateTracker());
    }

    /**
     * The listener hears every page change; scroll state changes reach it through setScrollState.
     */
    @Override
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Sets the adapter and opens it on page item. The listener is told onPageSelected(item) once
     * the pages have been made (after the next layout), so it can reach the page view.
     */
    public void setAdapter(PagerAdapter adapter, int item) {
        // Set before the adapter, so any onPageSelected that the support pager fires during
        // setAdapter or setCurrentItem is held back by StateTracker.
        selectionPending = true;
        super.setAdapter(adapter);
        // false jumps straight to the page without a scroll animation.
        super.setCurrentItem(item, false);
        // Makes sure a layout follows, because that is where the pending selection is sent.
        requestLayout();
    }

    public boolean isDragging() {
        return state == SCROLL_STATE_DRAGGING;
    }

    /**
     * Records the scroll state and tells the listener.
     */
    void setScrollState(int newState) {
        // A repeated state is not told to the listener twice.
        if (state == newState) {
            return;
        }
        state = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * Lays the pages around the current item out again (the pages are made and dropped while
     * the pager measures).
     */
    void populate() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, the pager never takes a gesture from its children.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, touches reaching the pager directly are not consumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With an empty adapter the selection stays pending until a layout finds pages.
        if (selectionPending && getAdapter() != null && getAdapter().getCount() > 0) {
            selectionPending = false;
            // Posted, so the listener runs after this layout pass, when the page views are in
            // place.
            post(new Runnable() {
                @Override
                public void run() {
                    // A pager taken off the screen meanwhile (its page closed) tells no one.
                    if (pageChangeListener != null && getWindowToken() != null && getAdapter() != null
                            && getCurrentItem() < getAdapter().getCount()) {
                        pageChangeListener.onPageSelected(getCurrentItem());
                    }
                }
            });
        }
    }

    /**
     * A pager taken off the window while it settles never hears the end of the scroll (the
     * support pager drops it there), so the state goes back to idle here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (state != SCROLL_STATE_IDLE) {
            // Only a pager that was not idle needs the reset, and it runs at once rather than
            // posted.
            new ScrollStateResetTask(this).run();
        }
    }

    /**
     * Hears the support pager and hands everything on to the app's listener, keeping state.
     */
    private class StateTracker implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While setAdapter(adapter, item) waits for its pages, the selection is told after the
            // layout instead.
            if (selectionPending) {
                return;
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int newState) {
            // Goes through setScrollState, so subclass overrides such as MainViewPager's see every
            // change.
            setScrollState(newState);
        }
    }
}
