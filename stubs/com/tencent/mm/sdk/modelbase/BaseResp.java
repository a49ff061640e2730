// Stand-in for the WeChat OpenSDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a
// request, handed to IWXAPIEventHandler.onResp by IWXAPI.handleIntent. It travels in an intent's
// extras: toBundle writes it there and handleIntent reads it back (see WXApiStandIn).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Lacks the OpenSDK's errStr, transaction and openId fields and most of its ErrCode values, such
 * as ERR_AUTH_DENIED.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    /** Extras key naming the kind of response, see getType. */
    public static final String KEY_TYPE = "wxapi_resp_type";
    private static final String KEY_ERR_CODE = "wxapi_resp_errcode";

    public int errCode;

    /** The kind of response, written to the extras so handleIntent can rebuild it. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
