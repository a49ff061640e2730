// Stand-in for the WeChat OpenSDK's IWXAPI implementation (com.tencent.mm.sdk.openapi), for sign-in.
// WeChat is not installed here: registerApp and sendReq find no WeChat app and answer false, and no
// request leaves the app. handleIntent hands the response an intent carries in its extras (written
// by BaseResp.toBundle, e.g. by a test playing WeChat) to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

final class WXApiStandIn implements IWXAPI {
    private static final String TAG = "WXApi";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        Log.i(TAG, "registerApp " + appId + " for " + context.getPackageName() + ": WeChat is not installed");
        return false;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Log.i(TAG, "sendReq " + req.getClass().getSimpleName() + " (app " + appId + "): WeChat is not installed");
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        int type = extras.getInt(BaseResp.KEY_TYPE);
        // Only SendAuth responses are rebuilt; the OpenSDK also rebuilds other response types and
        // hands WeChat's requests to onReq, which nothing here calls.
        if (type == SendAuth.TYPE) {
            handler.onResp(new SendAuth.Resp(extras));
            return true;
        }
        Log.w(TAG, "handleIntent: unknown response type " + type);
        return false;
    }
}
