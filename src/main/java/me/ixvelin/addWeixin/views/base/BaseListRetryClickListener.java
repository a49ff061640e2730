/*
 * Click handler for a retry control: each tap asks the owning list view to reload its data.
 */
package me.ixvelin.addWeixin.views.base;

import android.view.View;

class BaseListRetryClickListener implements View.OnClickListener {
	final BaseListView owner;

	BaseListRetryClickListener(BaseListView baseListView) {
		owner = baseListView;
	}

	@Override
	public void onClick(View v) {
		this.owner.reloadData();
	}
}
