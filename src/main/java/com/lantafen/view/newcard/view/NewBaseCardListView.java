/*
 * Adds card lifecycle handling to BaseListView, driven by the screen callbacks and by scrolling.
 * onCreate installs the recycle listener. onShow posts ShownCardsTask to the list's queue instead
 * of acting at once. When scrolling stops and on onResume, updateShownCards runs, while onPause
 * and onRemoved sweep all attached rows through forEachCard. Every per-row action goes through
 * apply, which maps PAUSE, RESUME and RELEASE to either the CellLifecycleListener or the VideoCell
 * methods.
 */
package com.lantafen.view.newcard.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lantafen.view.cell.BaseCardCell;

import me.ixvelin.addWeixin.image.CellLifecycleListener;
import me.ixvelin.addWeixin.image.VideoCell;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.net.CardListHandler;
import me.ixvelin.addWeixin.views.base.BaseListView;

/**
 * A list of cards. Besides the list itself it looks after the card cells: the card in the middle
 * of the list is the one shown (its filler turns clear and its video may play, on Wi-Fi), the
 * others are dimmed and paused; all cards pause with the screen, resume with it, and release their
 * video when the list recycles them or the screen goes.
 */
public abstract class NewBaseCardListView extends BaseListView {

    public NewBaseCardListView(Context context) {
        super(context);
    }

    @Override
    public DataHandler createViewHandler() {
        return new CardListHandler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate must run first, since listView is used here without a null check.
        listView.setRecyclerListener(new CardRecycleListener());
    }

    @Override
    public void onShow() {
        super.onShow();
        if (listView != null) {
            listView.post(new ShownCardsTask(this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Cards are checked again only once scrolling has stopped, not on every scroll step.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            updateShownCards();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only rows attached to the list are reached; rows already in the scrap heap were released
        // when they were recycled.
        forEachCard(PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cards may have changed while another screen was on top (e.g. collected in their
        // detail): they are drawn again from the current state.
        if (listView != null) {
            listView.invalidateViews();
        }
        // After the redraw the middle card resumes and all other cards pause again.
        updateShownCards();
    }

    @Override
    public void onRemoved() {
        // Videos are released before the base removal runs.
        forEachCard(RELEASE);
        super.onRemoved();
    }

    /**
     * Action codes for apply; any value other than PAUSE or RESUME releases.
     */
    static final int PAUSE = 0;
    static final int RESUME = 1;
    static final int RELEASE = 2;

    private void forEachCard(int action) {
        ListView list = listView;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            apply(list.getChildAt(i), action);
        }
    }

    /**
     * Pauses (PAUSE), resumes (RESUME: plays its video on Wi-Fi) or releases (RELEASE) the video of
     * a card cell; other views are left alone.
     */
    static void apply(View cell, int action) {
        // CellLifecycleListener is checked first, so a row that is both kinds gets only its
        // lifecycle methods.
        if (cell instanceof CellLifecycleListener) {
            CellLifecycleListener card = (CellLifecycleListener) cell;
            if (action == PAUSE) {
                card.onPause();
            } else if (action == RESUME) {
                card.onResume();
            } else {
                card.onRecycle();
            }
        } else if (cell instanceof VideoCell) {
            VideoCell card = (VideoCell) cell;
            if (action == PAUSE) {
                card.pauseVideo();
            } else if (action == RESUME) {
                card.resumeVideo();
            } else {
                card.releaseVideo();
            }
        }
    }

    /**
     * Marks the card across the middle of the list as shown and resumes it; the others are
     * hidden and paused.
     */
    public void updateShownCards() {
        ListView list = listView;
        if (list == null) {
            return;
        }
        // Example: a list 800 high gives middle 400; a row from 350 to 700 is shown, while one
        // ending at exactly 400 is not, so at most one row counts as shown.
        int middle = list.getHeight() / 2;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            boolean shown = child.getTop() <= middle && child.getBottom() > middle;
            if (child instanceof BaseCardCell) {
                if (shown) {
                    ((BaseCardCell) child).onShown();
                } else {
                    ((BaseCardCell) child).onHidden();
                }
            }
            // apply runs for every row, so VideoCell rows that are not BaseCardCells are paused
            // and resumed as well.
            apply(child, shown ? RESUME : PAUSE);
        }
    }
}
