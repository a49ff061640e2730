/*
 * Both methods have defaults, so an implementation can override just one. IxvelinTabHost calls
 * onTabSelected, which falls through to setPage, and setPage does nothing unless it is
 * implemented.
 */
package me.ixvelin.addWeixin.widget;

/**
 * Told by a tab strip (IxvelinTabHost) which tab the user picked. A listener either handles the
 * pick itself (onTabSelected) or just shows the page of that index (setPage).
 */
public interface OnTabSelectedListener {

    /**
     * The tab at index was picked. Unless overridden, the page of the same index is shown.
     */
    default void onTabSelected(int index) {
        setPage(index);
    }

    /**
     * Shows the page that belongs to tab index. Listeners that override onTabSelected need not
     * implement it.
     */
    default void setPage(int index) {
    }
}
