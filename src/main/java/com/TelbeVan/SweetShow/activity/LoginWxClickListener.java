/*
 * Login button handler. If the version check has not loaded, it requests the version, shows a
 * loading state and returns without logging in. Otherwise it records an analytics event and either
 * opens PhoneLoginActivity or sends an authorization request through the app's WeChat API object.
 */
package com.TelbeVan.SweetShow.activity;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.Login.PhoneLoginActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.log.Logger;

class LoginWxClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWxClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Logger.debug("LoginActivity", "点击事件");
        // This tap only starts the version request; the login does not continue from it.
        if (!activity.versionLoaded) {
            activity.requestVersion();
            activity.showVersionLoading();
            return;
        }
        activity.useWechatLogin=false;
        AnalyticsHelper.trackEvent("登录互加");
        if(!activity.useWechatLogin){
            Intent intent = new Intent(activity,PhoneLoginActivity.class);
            activity.startActivity(intent);
        }else {
            // The request asks for the user-info scope and carries state "login". The boolean
            // result of sendReq is only logged.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            boolean sent = Myapplication.getInstance().getWxApi().sendReq(req);
            Logger.info("WeiXin",">>"+sent);
        }
    }
}
