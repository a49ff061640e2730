/*
 * Countdown for the resend button on BasePhoneResetActivity. Each tick shows the seconds left. On
 * finish, it allows code requests again, restores the button text and pink background, and clears
 * the activity's timer field.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.CountDownTimer;

import com.TelbeVan.SweetShow.R;

/**
 * 监听发送
 *
 */
class ResendCountDownTimer extends CountDownTimer {
    final BasePhoneResetActivity activity;

    ResendCountDownTimer(BasePhoneResetActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.canRequestCode = true;
        activity.sendCodeButton.setText("发送验证码");
        activity.sendCodeButton.setBackgroundResource(R.drawable.bg_pink_button);
        activity.countDownTimer.cancel();
        // The field is set to null, so the activity no longer holds this finished timer.
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows "59秒后重发".
        activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
    }
}
