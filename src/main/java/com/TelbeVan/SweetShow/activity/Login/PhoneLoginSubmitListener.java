/*
 * Login button handler for PhoneLoginActivity. It checks, in order, that the phone is present,
 * that StringUtils.isPhoneNumber accepts it and that a password is entered, and it shows the toast
 * for the first check that fails. When all pass, it shows loading, clears the stored user info and
 * sends a login request through the activity's requestManager.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

class PhoneLoginSubmitListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    PhoneLoginSubmitListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(activity.phoneInput.getText().toString())) {
            activity.showToast("手机号不能为空");
        } else if (!StringUtils.isPhoneNumber(activity.phoneInput.getText().toString())) {
            activity.showToast("你输入的不是手机号");
        } else if (StringUtils.isEmpty(activity.passwordInput.getText().toString())) {
            activity.showToast("请输入密码");
        } else {
            activity.showLoading();
            // User info is cleared before the request is sent, so data from an earlier account is
            // not kept during this login.
            UserStore.setUserInfo(null);
            ApiRequest request = ApiRequest.create(RequestType.login);
            // tel joins the label text and the number with a hyphen. For example, "+86" and
            // "13800000000" give "+86-13800000000".
            request.setParam("tel", activity.countryCodeText.getText().toString()+"-"+activity.phoneInput.getText().toString());
            request.setParam("password", activity.passwordInput.getText().toString());
            activity.requestManager.send(request);
        }
    }
}
