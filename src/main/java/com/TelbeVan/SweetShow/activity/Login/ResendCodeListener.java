/*
 * Resend button handler. While canRequestCode is true, it sends the activity's send-code request
 * and shows loading; otherwise a tap does nothing.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

/**
 * 监听事件 重发
 *
 */
class ResendCodeListener implements View.OnClickListener {
    final BasePhoneResetActivity activity;

    ResendCodeListener(BasePhoneResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ResendCountDownTimer.onFinish sets this flag back to true.
        if (activity.canRequestCode) {
            activity.requestManager.send(activity.createSendCodeRequest());
            activity.showLoading();
        }
    }
}
