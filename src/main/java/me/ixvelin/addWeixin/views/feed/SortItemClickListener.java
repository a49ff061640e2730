/*
 * Sits between the popup's list and the outside listener stored in popView.itemClickListener.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;
import android.widget.AdapterView;

/**
 * An option of PopSortOrFilterView: it becomes the checked one, then the tap goes on to the
 * listener set on the view.
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	final PopSortOrFilterView popView;

	SortItemClickListener(PopSortOrFilterView popView) {
		this.popView = popView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is set before the outer listener runs, so that listener already sees the
		// new choice.
		popView.setSelectedItem(position);
		if (popView.itemClickListener != null) {
			popView.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
