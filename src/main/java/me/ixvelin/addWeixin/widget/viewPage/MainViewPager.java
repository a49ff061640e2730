/*
 * Watches scroll state through the setScrollState hook. When a drag by the user ends idle below
 * the top page, it posts CloseSwipedPages, which calls PageStack.handleBack until the shown page
 * is the last one again.
 */
package me.ixvelin.addWeixin.widget.viewPage;

import android.content.Context;
import android.util.AttributeSet;

import me.ixvelin.addWeixin.feedops.PageStack;

/**
 * The page stack of MainActivity (PageStack pushes pages on it and takes them off). Swiping the
 * top page away to the right goes back: once such a swipe has settled on a lower page, the pages
 * above it are closed as the back key would close them.
 */
public class MainViewPager extends TouchablePager {
    /**
     * True from the moment the user drags the pager until its scroll settles.
     */
    private boolean draggedByUser;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setScrollState(int newState) {
        super.setScrollState(newState);
        if (newState == SCROLL_STATE_DRAGGING) {
            // Only drags count. A settle started by setCurrentItem leaves the flag false and
            // closes nothing.
            draggedByUser = true;
        } else if (newState == SCROLL_STATE_IDLE && draggedByUser) {
            draggedByUser = false;
            if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                // Posted, so it runs after the pager has finished handling the current state
                // change.
                post(new CloseSwipedPages());
            }
        }
    }

    private class CloseSwipedPages implements Runnable {
        @Override
        public void run() {
            PageStack pageStack = PageStack.getInstance();
            // Only the pager that PageStack holds as its main pager closes pages.
            if (pageStack.getMainPager() != MainViewPager.this) {
                return;
            }
            int shown = getCurrentItem();
            while (getAdapter() != null && shown < getAdapter().getCount() - 1) {
                int before = getAdapter().getCount();
                // Stops when a back is refused or leaves the count unchanged, so the loop cannot
                // spin. Example: with four pages and page 1 shown, two backs take the count 4 -> 3
                // -> 2, and page 1 is then the last.
                if (!pageStack.handleBack() || getAdapter().getCount() >= before) {
                    return;
                }
            }
        }
    }
}
