/*
 * Handles the HTTP responses of the WeChat login flow for LoginActivity. Every body is parsed into
 * a JSON object, and the request URI then decides the step. A token response is passed to the
 * activity to fetch the user's profile. A profile response is stored in UserStore and turned into
 * a register request sent through the activity's request manager. Any failure goes to the
 * activity's onWeixinFailed.
 */
package com.TelbeVan.SweetShow.activity;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import org.apache.http.Header;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

class WeixinLoginResponseHandler extends BaseJsonHttpResponseHandler {
    final LoginActivity activity;

    WeixinLoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object parseResponse(String json, boolean isFailure) {
        return parseJson(json, isFailure);
    }

    protected JSONObject parseJson(String json, boolean isFailure) {
        return JsonObject.parseObject(json);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse, Object response) {

        JSONObject json = (JSONObject) response;

        // Dispatch is by URI prefix, so one handler serves both calls, and a response from any
        // other URI is ignored.
        if(getRequestURI().toString().startsWith("https://api.weixin.qq.com/sns/oauth2/access_token")){
            activity.fetchUserInfo(json);

        }else if(getRequestURI().toString().startsWith("https://api.weixin.qq.com/sns/userinfo")){
            UserStore.setUserInfo(json);
            Logger.info("Weixin",">>"+json);
            Logger.info("WeixinLogin",""+json.getString("nickname"));
            Logger.info("WeixinLogin",""+json.getString("openid"));
            Logger.info("WeixinLogin",""+json.getString("sex"));
            Logger.info("WeixinLogin",""+json.getString("headimgurl"));
            ApiRequest request = ApiRequest.create(RequestType.register);
            // Most register fields are read back from UserStore after setUserInfo, while unionid
            // is taken straight from the response.
            request.setParam("openid", UserStore.getOpenId());
            request.setParam("nickname", UserStore.getNickname());
            request.setParam("sex", UserStore.getSex());
            request.setParam("unionid", json.getString("unionid"));
            request.setParam("headimgurl", UserStore.getHeadImgUrl());
            activity.requestManager.send(request);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse, Object response) {
        // On failure the parsed body is only logged, and recovery is left to the activity.
        JSONObject json = (JSONObject) response;
        Logger.info("Weixin",">>"+json);
        activity.onWeixinFailed();
    }
}
