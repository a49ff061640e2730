/*
 * Close button handler that finishes BasePhoneResetActivity at once, dropping whatever was
 * entered.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

/**
 * 监听事件 关闭
 *
 */
class ResetCloseListener implements View.OnClickListener {
    final BasePhoneResetActivity activity;

    ResetCloseListener(BasePhoneResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
