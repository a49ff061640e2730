/*
 * Login screen that carries sign-in through WeChat authorization and the app's own API. On create
 * it requests misc.getVersion to load the app config and choose the login mode, and registers for
 * bus events 1 and 10. An intent with action "Login" carries an authorization code. The code is
 * exchanged for a WeChat access token over AsyncHttpClient, and the profile fetch goes to the same
 * response handler. The register reply stores the auth token and registration step, then routes to
 * phone binding, WeChat-ID input or, after a user_get call, the main screen.
 */
package com.TelbeVan.SweetShow.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;
import com.TelbeVan.SweetShow.activity.Login.InPutWxActivity;
import com.TelbeVan.SweetShow.activity.Login.PhoneInputBindActivity;
import com.TelbeVan.SweetShow.application.Myapplication;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;

/**
 * 登录界面.
 */
public class LoginActivity extends BasesActivity {

  /**
   * Starts true; the version reply sets it false when is_phone is "1" or when WeChat is not
   * installed.
   */
  boolean useWechatLogin = true;

  /**
   * Set only after a successful version reply has been applied.
   */
  boolean versionLoaded = false;

  private View loginButton;
  private AsyncHttpClient httpClient;
  private TextView contentText;
  private TextView phoneLoginText;
  long lastTouchTime = 0;
  private EventListener eventListener = new LoginCallback(this);
  /**
   * Shared by both WeChat calls, so it receives the token reply and the user-info reply alike.
   */
  final AsyncHttpResponseHandler wxResponseHandler = new WeixinLoginResponseHandler(
          this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_login);
    contentText = (TextView) findViewById(R.id.content);
    loginButton = findViewById(R.id.login);
    httpClient = new AsyncHttpClient();

    loginButton.setOnClickListener(new LoginWxClickListener(this));

    loginButton.setOnTouchListener(new LoginTouchListener(this));
    // Reads the launching intent now, because an activity started with the Login action already
    // carries the code.
    handleIntent();
    EventBus.getInstance().register(1, eventListener);
    EventBus.getInstance().register(10, eventListener);
    requestVersion();
    phoneLoginText = (TextView) findViewById(R.id.text_view4);
    phoneLoginText.setOnClickListener(new LoginPhoneClickListener(this));
  }

  /**
   * True only while showVersionLoading's dialog is up, so the version reply hides only a dialog
   * that this path opened.
   */
  boolean versionLoading = false;

  /**
   * Shows the loading dialog while misc.getVersion, asked for again after a tap that came too
   * early, is on its way; onResponse hides it.
   */
  final void showVersionLoading() {
    versionLoading = true;
    showLoading();
  }

  final void requestVersion() {
    ApiRequest request = ApiRequest.create(RequestType.misc_getVersion);
    requestManager.send(request);
  }

  /**
   * Takes access_token and openid from WeChat's token reply and requests that user's profile; the
   * answer goes to wxResponseHandler.
   */
  void fetchUserInfo(JSONObject jsonObject) {
    String wxUserInfoUrl =
            "https://api.weixin.qq.com/sns/userinfo?access_token="
                    + jsonObject.getString("access_token") + "&openid="
                    + jsonObject.getString("openid");
    httpClient.get(wxUserInfoUrl, null, wxResponseHandler);
  }


  /** A failed request to WeChat ends the login's wait with a message. */
  final void onWeixinFailed() {
    hideLoading();
    showToast(getString(R.string.login_failure_failed));
  }

  /**
   * Exchanges the authorization code from the Login intent for an access token, using the app id
   * and credentials kept in Myapplication.
   */
  private void requestAccessToken(String code) {
    String wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?"
            + "appid=" + Myapplication.wxAppId + "&secret=" + Myapplication.wxAppSecret + "&code=" + code + "&grant_type=authorization_code";
    httpClient.get(wxAccessTokenUrl, null, wxResponseHandler);
  }

  /**
   * Looks up the WeChat package; NameNotFoundException leaves the result false, so a missing app
   * counts as not installed.
   */
  private boolean isWechatInstalled() {
    boolean installed = false;
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tencent.mm",
              PackageManager.GET_SIGNATURES);
      installed = packageInfo != null;
    } catch (PackageManager.NameNotFoundException e) {

    }
    return installed;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().unregister(eventListener);
    Logger.e("finish", "LoginActivity");
  }

  @Override
  public void onResponse(ApiRequest jsonRequest, Response response) {
    // For the misc.getVersion reply, the version-loading dialog is hidden first so that it also
    // closes when the reply is a failure.
    if (jsonRequest.getMethodPath().equals(RequestType.misc_getVersion.toString())) {
      Logger.d("LoginActivity", "misc_getVersion请求成功");
      if (versionLoading) {
        versionLoading = false;
        hideLoading();
      }
      if (!response.isSuccess()) {
        super.onResponse(jsonRequest, response);
        return;
      }
      ConfigManager.getInstance().updateConfig(response.getData(), false);

      // Any is_phone value other than "1", including an absent one, keeps WeChat login.
      useWechatLogin = !"1".equals(response.getData().getString("is_phone"));
      if (!isWechatInstalled()) {
        useWechatLogin = false;
      }
      versionLoaded = true;
      updateLoginText();
    } else if (jsonRequest.getMethodPath().equals(
            RequestType.register.toString())) {
      // The base handling runs first for every register reply, success or not.
      super.onResponse(jsonRequest, response);
      if (response.isSuccess()) {
        Logger.d("LoginActivity", "登录成功");
        String auth = null;
        try {
          auth = response.getData().getJSONObject("info").getString("auth");
          // The step saved here chooses the next screen: 0 opens phone binding, any other value
          // below 3 opens WeChat-ID input, and exactly 3 requests the user record. A parse failure
          // anywhere in this block is caught and printed.
          UserStore.saveRegisterStat(Integer.parseInt(response.getData().getJSONObject("info").getString("step")));
          UserStore.saveAuthToken(auth);
          if (UserStore.getRegisterStat() == 0) {
            loadingDialog.dismiss();
            finish();
            startActivity(new Intent(this, PhoneInputBindActivity.class));
          } else if (UserStore.getRegisterStat() < 3) {
            loadingDialog.dismiss();
            finish();// 结束本activity
            startActivity(new Intent(this, InPutWxActivity.class));
          } else if (UserStore.getRegisterStat() == 3) {
            ApiRequest request = ApiRequest.create(RequestType.user_get);
            request.setParam("id", UserStore.getAuthSuffix());
            requestManager.send(request);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    } else if (jsonRequest.getMethodPath().equals(
            RequestType.user_get.toString())) {
      // On success this screen closes, the main activity opens, bus event 1 is posted, and
      // info.sbj is then stored as the user JSON.
      if (response.isSuccess()) {
        loadingDialog.dismiss();
        finish();// 结束本activity
        ViewFactory.startMainActivity(this);
        EventBus.getInstance().post(1, null);
        UserStore.saveUserJson(response.getData().getJSONObject("info")
                .getJSONObject("sbj"));
        Logger.d("LoginActivity", "拿到个人信息");
      } else {
        // On failure the base handling reports it, and the loading dialog shown for the login is
        // hidden.
        super.onResponse(jsonRequest, response);
        hideLoading();
      }
    }
  }


  final void updateLoginText() {
    useWechatLogin = false;
    if (useWechatLogin) {
      contentText.setText("用微信号登录");
    } else {
      contentText.setText("登录");
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent comes first so that handleIntent, which reads getIntent, sees the new code rather
    // than the intent that created the activity.
    setIntent(intent);
    handleIntent();
  }

  private void handleIntent() {
    Intent intent = getIntent();
    // Only the "Login" action is acted on; intents with no action or another action are ignored.
    if (intent.getAction() != null) {
      if (intent.getAction().equals("Login")) {
        String code = intent.getStringExtra("code");
        requestAccessToken(code);
        // The dialog stays up until onWeixinFailed or the later login replies hide it.
        showLoading();
      }
    }
  }

}
