/*
 * Next-step button handler that calls the activity's submit. Any input checks happen inside
 * submit, not here.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

/**
 * 监听事件 下一步
 *
 */
class ResetActionListener implements View.OnClickListener {
    final BasePhoneResetActivity activity;

    ResetActionListener(BasePhoneResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
