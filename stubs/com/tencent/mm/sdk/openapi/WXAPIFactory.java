// Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.sdk.openapi): makes the IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, unlike the OpenSDK.
        return new WXApiStandIn(context, appId);
    }
}
