/*
 * Password-reset step of the SMS code screen. It asks for a category "2" code and submits the code
 * and new password as account_resetPassword. On success it shows a toast, posts event 11 with no
 * payload and closes.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;
import android.view.View;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.event.EventBus;

public class PhoneFindPwdActivity extends BasePhoneResetActivity {

    @Override
    protected ApiRequest createSubmitRequest() {
        ApiRequest result = ApiRequest.create(RequestType.account_resetPassword);
        result.setParam("tel", phoneNumber);
        result.setParam("code", codeInput.getText().toString());
        result.setParam("password", passwordInput.getText().toString());
        return result;
    }

    @Override
    protected ApiRequest createSendCodeRequest() {
        ApiRequest result = ApiRequest.create(RequestType.sms_sendCode);
        result.setParam("tel", phoneNumber);
        result.setParam("category", "2");
        return result;
    }

    @Override
    protected void onSubmitSuccess() {
        super.onSubmitSuccess();
        showToast("密码重置成功");
        // Event 11 is the one PhoneInputFindPwdActivity also registers its listener for.
        EventBus.getInstance().post(11, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("重置密码");
        // Shows the back button in the title bar for this flow.
        leftButton.setVisibility(View.VISIBLE);
    }
}
