package com.TelbeVan.SweetShow.activity;

import org.apache.http.Header;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;

class WeixinLoginResponseHandler extends com.loopj.android.http.o {
    final LoginActivity activity;

    WeixinLoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object b(String json, boolean isFailure) {
        return parseJson(json, isFailure);
    }

    protected com.a.a.e parseJson(String json, boolean isFailure) {
        return com.a.a.e.b(json);
    }

    @Override
    public void a(int statusCode, Header[] headers, String rawResponse, Object response) {

        com.a.a.e json = (com.a.a.e) response;

        if(a().toString().startsWith("https://api.weixin.qq.com/sns/oauth2/access_token")){
            activity.fetchUserInfo(json);

        }else if(a().toString().startsWith("https://api.weixin.qq.com/sns/userinfo")){
            UserStore.setUserInfo(json);
            Logger.info("Weixin",">>"+json);
            Logger.info("WeixinLogin",""+json.l("nickname"));
            Logger.info("WeixinLogin",""+json.l("openid"));
            Logger.info("WeixinLogin",""+json.l("sex"));
            Logger.info("WeixinLogin",""+json.l("headimgurl"));
            ApiRequest request = ApiRequest.create(RequestType.register);
            request.setParam("openid", UserStore.getOpenId());
            request.setParam("nickname", UserStore.getNickname());
            request.setParam("sex", UserStore.getSex());
            request.setParam("unionid", json.l("unionid"));
            request.setParam("headimgurl", UserStore.getHeadImgUrl());
            activity.requestManager.send(request);
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, String rawResponse, Object response) {
        com.a.a.e json = (com.a.a.e) response;
        Logger.info("Weixin",">>"+json);
        activity.onWeixinFailed();
    }
}
