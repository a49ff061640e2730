/*
 * Validates the phone field of BasePhoneInputActivity before moving on. An empty field and a value
 * that StringUtils.isPhoneNumber rejects each show their own toast; only a value that passes both
 * checks calls submit.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

import me.ixvelin.addWeixin.util.StringUtils;

/**
 * 下一步
 *
 */
class BasePhoneNextStepListener implements View.OnClickListener {
    final BasePhoneInputActivity activity;

    BasePhoneNextStepListener(BasePhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Emptiness is checked first, so an empty field gets the empty message rather than the
        // format one.
        if (StringUtils.isEmpty(activity.phoneInput.getText().toString())) {
            activity.showToast("手机号不能为空");
        } else if (!StringUtils.isPhoneNumber(activity.phoneInput.getText().toString())) {
            activity.showToast("你输入的不是手机号");
        } else {
            activity.submit();
        }
    }
}
