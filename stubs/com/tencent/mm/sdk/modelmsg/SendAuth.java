// Stand-in for the WeChat OpenSDK's SendAuth (com.tencent.mm.sdk.modelmsg): WeChat sign-in. Req is
// what the app asks for (scope, state); Resp is WeChat's answer (the authorization code and the
// state sent), carried in intent extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    /**
     * The OpenSDK's Req also implements getType and checkArgs, which BaseReq here does not
     * declare.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /**
     * The OpenSDK's Resp also has url, lang and country.
     */
    public static class Resp extends BaseResp {
        private static final String KEY_CODE = "wxapi_sendauth_resp_code";
        private static final String KEY_STATE = "wxapi_sendauth_resp_state";

        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }
    }
}
