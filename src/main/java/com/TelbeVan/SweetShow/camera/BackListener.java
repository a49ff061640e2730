/*
 * Routes clicks to the activity's onBackPressed, so the button acts like the system back key.
 */
package com.TelbeVan.SweetShow.camera;

import android.view.View;

class BackListener implements View.OnClickListener {
    final RecorderActivity activity;

    BackListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
