/*
 * Declares the two requests a pull-to-refresh list makes; only onLoadMore must be implemented,
 * since both refresh methods have default bodies.
 */
package me.ixvelin.addWeixin.widget;

/**
 * Told by a PullListLayout when the user asks for new data: a pull down past the refresh distance
 * (onRefresh) or a scroll to the end of the list (onLoadMore).
 */
public interface PullListListener {

    /**
     * The list was scrolled to its end while loading more was allowed. The layout waits for
     * setLoadMoreComplete before it asks again.
     */
    void onLoadMore();

    /**
     * The list was pulled down and released past the refresh distance. The layout shows the
     * refreshing header until stopRefresh. Unless overridden it is refreshData.
     */
    default void onRefresh() {
        // Routing here lets an implementer override either name; the default refreshData is empty,
        // so implementing neither makes a release do nothing.
        refreshData();
    }

    /**
     * The same request as onRefresh, under the name list pages use for it.
     */
    default void refreshData() {
    }
}
