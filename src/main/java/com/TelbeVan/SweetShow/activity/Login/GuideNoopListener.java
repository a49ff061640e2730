/*
 * Click listener for GuideActivity whose onClick does nothing. A view it is attached to takes taps
 * without any effect.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

class GuideNoopListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideNoopListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
