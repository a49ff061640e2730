/*
 * Adapts OnTabSelectedListener's setPage to setCurrentPage, so implementers supply only
 * setCurrentPage and the tab index passes through unchanged.
 */
package me.ixvelin.addWeixin.widget;

/**
 * The listener of MainTabHost: a picked tab shows the page of the same index through
 * setCurrentPage.
 */
public interface TabSelectedListener extends OnTabSelectedListener {

    @Override
    default void setPage(int index) {
        setCurrentPage(index);
    }

    /**
     * Shows the page at index.
     */
    void setCurrentPage(int index);
}
