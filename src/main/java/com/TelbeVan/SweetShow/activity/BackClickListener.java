/*
 * Click handler that sends any view click to the held SelectVideoActivity's back-press handling,
 * exactly as if the back key had been pressed.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SelectVideoActivity activity;

	BackClickListener(SelectVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
