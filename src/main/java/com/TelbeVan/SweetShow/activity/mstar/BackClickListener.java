/*
 * Forwards a click on the title bar's left button to the activity's back handling.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final DianboActivity activity;

	BackClickListener(DianboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
