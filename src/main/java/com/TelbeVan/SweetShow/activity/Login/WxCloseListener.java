/*
 * Close button handler that finishes InPutWxActivity without saving the entered account.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

class WxCloseListener implements View.OnClickListener {
    final InPutWxActivity activity;

    WxCloseListener(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
