// Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's link to the
// WeChat app. See WXApiStandIn for what it does here, where WeChat is not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Lacks the OpenSDK's isWXAppInstalled, sendResp and other methods.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
