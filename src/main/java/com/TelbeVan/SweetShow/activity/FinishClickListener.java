/*
 * Click handler that closes the held TagCategoryActivity by calling finish, no matter which view
 * was clicked.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final TagCategoryActivity activity;

	FinishClickListener(TagCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
