/*
 * Click handler that finishes PayActivity without any further checks.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class PayFinishListener implements View.OnClickListener {
    final PayActivity activity;

    PayFinishListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
