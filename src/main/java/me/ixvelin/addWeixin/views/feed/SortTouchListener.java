/*
 * Keeps a list's parents from taking over a gesture for as long as it lasts.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on PopSortOrFilterView's list stay with the list (its parents do not take them over),
 * so a long option list scrolls inside the popup; the list still handles them itself.
 */
class SortTouchListener implements View.OnTouchListener {
	final PopSortOrFilterView popView;

	SortTouchListener(PopSortOrFilterView popView) {
		this.popView = popView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			boolean ending = event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL;
			// DOWN and MOVE send true. UP and CANCEL send false, which gives the parent back its
			// interception for the next gesture.
			v.getParent().requestDisallowInterceptTouchEvent(!ending);
		}
		// Returning false lets the list's own touch handling run as well.
		return false;
	}
}
