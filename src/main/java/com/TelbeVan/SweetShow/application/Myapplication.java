/*
 * Sets up process-wide services when the app process starts, and exposes them through static
 * fields and getInstance. onCreate assigns instance first. It then initialises Fresco and
 * registers the WeChat API with wxAppId. After that it starts config, the locator, stored auth,
 * location, analytics and the chat session, in that order. Username and token calls go to the
 * static chatSession.
 */
package com.TelbeVan.SweetShow.application;

import android.app.Application;

import com.chat.utils.ContactConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.LocationHelper;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.location.BaiduLocator;

/**
 * Process-wide state. getInstance returns the object, which stays null until onCreate runs.
 */
public class Myapplication extends Application {
	private static Myapplication instance;
	public static String appVersion = "200";
	public static String wxAppId = "YOUR_WX_APP_ID";
	public static String wxAppSecret = "YOUR_WX_APP_SECRET";
	public static String userNick = "";
	public static ContactConfig chatSession = new ContactConfig();
	private IWXAPI wxApi;
	public final String usernameKey = "username";

	public static Myapplication getInstance() {
		return instance;
	}

	/**
	 * Username and token are kept through chatSession, not in fields of this object.
	 */
	public void setUsername(String username) {
		chatSession.setUsername(username);
	}

	public IWXAPI getWxApi() {
		return this.wxApi;
	}

	@Override
	public void onCreate() {
		instance = this;
		Fresco.initialize(this);
		// wxApi stays null until onCreate runs, so getWxApi returns null before then.
		this.wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
		this.wxApi.registerApp(wxAppId);
		AppConfig.init();
		BaiduLocator.getInstance();
		UserStore.loadAuth();
		LocationHelper.startLocating();
		AnalyticsHelper.init(this);
		// chatSession exists from class load, but its init with this context is the last step
		// here.
		chatSession.init(this);
	}

	public void setToken(String token) {
		chatSession.setToken(token);
	}

	public String getUsername() {
		return chatSession.getUsername();
	}
}
