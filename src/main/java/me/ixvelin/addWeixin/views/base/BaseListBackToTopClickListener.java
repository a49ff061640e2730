/*
 * Back-to-top control of BaseListView; it needs nothing besides a reference to its list.
 */
package me.ixvelin.addWeixin.views.base;

import android.view.View;

class BaseListBackToTopClickListener implements View.OnClickListener {
	final BaseListView owner;

	BaseListBackToTopClickListener(BaseListView baseListView) {
		owner = baseListView;
	}

	/**
	 * Any click delegates to the owning list's scrollListToTop.
	 */
	@Override
	public void onClick(View v) {
		this.owner.scrollListToTop();
	}
}
