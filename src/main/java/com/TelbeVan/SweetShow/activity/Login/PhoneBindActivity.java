/*
 * Bind-phone step of the SMS code screen. It asks for a category "1" code and submits the code and
 * password as account_setPassword for phoneNumber. A successful setPassword reply first records
 * register stat 1. It then goes through the base class to onSubmitSuccess, which opens
 * InPutWxActivity while the stat is below 3.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.os.Bundle;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.UserStore;

public class PhoneBindActivity extends BasePhoneResetActivity {

    @Override
    public void onResponse(ApiRequest request, Response response) {
        // This runs before super.onResponse so the stat is already 1 when onSubmitSuccess reads
        // it. Since 1 < 3, InPutWxActivity opens.
        if (request.getMethodPath().equals(RequestType.account_setPassword.toString())) {
            if (response.isSuccess()) {
                UserStore.saveRegisterStat(1);
            }
        }
        super.onResponse(request, response);
    }

    @Override
    protected ApiRequest createSubmitRequest() {
        ApiRequest result = ApiRequest.create(RequestType.account_setPassword);
        result.setParam("tel", phoneNumber);
        result.setParam("code", codeInput.getText().toString());
        result.setParam("password", passwordInput.getText().toString());
        return result;
    }

    @Override
    protected ApiRequest createSendCodeRequest() {
        ApiRequest result = ApiRequest.create(RequestType.sms_sendCode);
        result.setParam("tel", phoneNumber);
        result.setParam("category", "1");
        return result;
    }

    @Override
    protected void onSubmitSuccess() {
        super.onSubmitSuccess();
        AnalyticsHelper.trackEvent("绑定手机号");
        // For example, stat 2 opens the WeChat screen, while stat 3 or more only records the
        // event.
        if (UserStore.getRegisterStat() < 3)
            startActivity(new Intent(this, InPutWxActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("绑定手机号");
    }

    @Override
    protected void submit() {
        // a password is already set, so skip the request
        if (UserStore.getRegisterStat() > 0) {
            // With a stat of 1 or more, the empty-field checks in the base submit are skipped as
            // well.
            onSubmitSuccess();
        } else
            super.submit();
    }
}
