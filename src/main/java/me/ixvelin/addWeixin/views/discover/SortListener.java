/*
 * Callback through which a header reports the newly chosen sort value to its list.
 */
package me.ixvelin.addWeixin.views.discover;

public interface SortListener {

	void onSortChanged(String sort);
}
