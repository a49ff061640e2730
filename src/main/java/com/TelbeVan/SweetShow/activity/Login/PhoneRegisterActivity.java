/*
 * Phone registration screen built on BasePhoneResetActivity, which supplies the inputs and the
 * send-code and submit flow. Submitting sends register_byTel. On success, the response is kept,
 * its auth token is stored around the user_get send, and the user_get reply is then treated as the
 * submit result. That result starts CreateAccountRunnable on a new thread. Every other reply only
 * hides loading after the base class has handled it.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.feedops.UserStore;

/**
 * 注册
 */
public class PhoneRegisterActivity extends BasePhoneResetActivity {

    @Override
    protected void submit() {
        super.submit();
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        super.onResponse(request, response);
        // The path is compared as a string with the enum's toString. A failed register_byTel falls
        // through to the else branch below and only hides loading.
        if (request.getMethodPath().equals(RequestType.register_byTel.toString()) && response.isSuccess()) {
            this.response = response;
            // The token is stored before user_get is created and sent, and set back to null right
            // after the send call returns.
            UserStore.saveAuthToken(response.getData().getJSONObject("info").getString("auth"));
            ApiRequest userRequest = ApiRequest.create(RequestType.user_get);
            requestManager.send(userRequest);
            UserStore.saveAuthToken(null);
            return;
        }
        // user_get replies are passed on whether or not they succeeded.
        if (request.getMethodPath().equals(RequestType.user_get.toString())) {
            onSubmitResponse(request, response);
        } else {
            hideLoading();
        }
    }

    @Override
    protected ApiRequest createSubmitRequest() {
        ApiRequest request = ApiRequest.create(RequestType.register_byTel);
        // phoneNumber comes from the base class; the code and password are read from the inputs
        // when the request is built.
        request.setParam("tel", phoneNumber);
        request.setParam("code", codeInput.getText().toString());
        request.setParam("password", passwordInput.getText().toString());
        return request;
    }

    @Override
    protected void onSubmitResponse(ApiRequest request, Response response) {
        // The base handling runs first. The chat account is then created on a new thread, which
        // posts its results back with runOnUiThread.
        super.onSubmitResponse(request, response);
        // 在后台线程创建聊天账号
        Thread thread = new Thread(new CreateAccountRunnable(this, response));
        thread.start();
    }

    @Override
    protected ApiRequest createSendCodeRequest() {
        ApiRequest request = ApiRequest.create(RequestType.sms_sendCode);
        request.setParam("tel", phoneNumber);
        request.setParam("category", "3");
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("手机号注册");
    }

    /**
     * Holds the successful register_byTel response. AccountCreatedRunnable later reads the auth
     * token from it.
     */
    Response response;
}
