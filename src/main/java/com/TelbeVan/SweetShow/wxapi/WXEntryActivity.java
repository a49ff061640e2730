/*
 * Receives callbacks from the WeChat SDK: each incoming intent goes to the app's shared API
 * object, which calls onReq or onResp on this activity. onResp toasts the result of a share, and
 * for a successful authorization whose state is "login" it starts LoginActivity with the returned
 * code. The activity finishes right after handling its first intent, so it shows no screen of its
 * own.
 */
package com.TelbeVan.SweetShow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.TelbeVan.SweetShow.activity.LoginActivity;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private AsyncHttpClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new AsyncHttpClient();
		Myapplication.getInstance().getWxApi().handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		Myapplication.getInstance().getWxApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// 微信发送请求到第三方应用时，会回调到该方法
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log("Weixin", "" + resp);
		try {
			String result = "";
			switch (resp.errCode) {
			// Any code other than success or user cancel counts as a failed share.
			case BaseResp.ErrCode.ERR_OK:
				result = "分享成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "分享取消";
				break;
			default:
				result = "分享失败";
				break;
			}
			// This toast is for shares; a login reply goes on below without it.
			if (!(resp instanceof SendAuth.Resp)) {
				// The toast uses MainActivity's instance as its context, because this activity is
				// already finishing.
				ToastUtils.show(MainActivity.getInstance(), result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		try {
			if (resp instanceof SendAuth.Resp) {
				// Only granted auth replies whose state is exactly "login" continue. A null state is
				// checked first to avoid an exception.
				if(resp.errCode==BaseResp.ErrCode.ERR_OK&&((SendAuth.Resp) resp).state!=null&&((SendAuth.Resp) resp).state.equals("login")){
					final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
					Logger.log("WX", ">>>>" + sendResp.code);
					Logger.log("WX", ">>>>" + sendResp.state);
					Bundle bundle = new Bundle();
					sendResp.toBundle(bundle);
					Logger.log("WX", ">>>>" + bundle);
					
					Intent intent = new Intent();
					intent.setClass(Myapplication.getInstance(), LoginActivity.class);
					intent.setAction("Login");
					intent.putExtra("code", sendResp.code);
					// Required because the start goes through the application context, not an
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Myapplication.getInstance().startActivity(intent);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
