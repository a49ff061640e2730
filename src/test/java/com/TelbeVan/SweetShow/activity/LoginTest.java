/*
 * Covers the launcher's login screen and WeChat sign-in. The configuration fetch is first pointed
 * at a closed local port through the sweetshow.api.url system property, to show the retry on the
 * login button. weChatAnswers builds a SendAuth response bundle and hands it to WXEntryActivity
 * the way WeChat would, and the tests follow the screen it starts. Accounts are then checked in
 * the test server's store and in UserStore, matched through the saved token. One test points
 * sweetshow.weixin.url at a closed port and restores it in finally, so that later tests reach the
 * server again.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.InPutWxActivity;
import com.TelbeVan.SweetShow.activity.Login.PhoneInputBindActivity;
import com.TelbeVan.SweetShow.activity.Login.PhoneLoginActivity;
import com.TelbeVan.SweetShow.activity.release.OnDevice;
import com.TelbeVan.SweetShow.activity.release.ReleaseOwnStateActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.TelbeVan.SweetShow.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.ApiServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends OnDevice {

	@Test
	public void loginScreenLoadsConfigurationAndOpensPhoneLogin() throws Exception {
		// The first fetch of the configuration finds no server: the button then asks for it again.
		System.setProperty("sweetshow.api.url", "http://127.0.0.1:9/api?");
		Activity login = main();
		assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
		// Pointing the property back at the test server before the click lets the retried fetch
		// succeed.
		System.setProperty("sweetshow.api.url", server.apiUrl());
		server.setting("goldInit", "25");
		login.findViewById(R.id.login).performClick();
		// While the retried fetch runs, a progress dialog shows and no screen starts; only once it
		// closes does goldInit hold the server's 25.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(next(login) == null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(25, ConfigManager.getInstance().goldInit);

		// With the configuration loaded, both the login button and text_view4 open phone login.
		login.findViewById(R.id.login).performClick();
		assertTrue(next(login) instanceof PhoneLoginActivity);
		login.findViewById(R.id.text_view4).performClick();
		assertTrue(next(login) instanceof PhoneLoginActivity);
	}

	/** WeChat hands its sign-in answer, a one-use code, to the app's entry, which passes it to a login screen. */
	private static Activity weChatAnswers(String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = code;
		// The state login marks the response as the answer to a sign-in request; toBundle writes
		// it into the extras the entry activity reads.
		resp.state = "login";
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		// The entry finishes at once whatever the answer; the screen it started is what next gives
		// back.
		assertTrue(entry.isFinishing());
		return next(entry);
	}

	/** A WeChat sign-up binds a phone, then goes on as a phone sign-up does: the WeChat id, the guide, the card. */
	@Test
	public void weChatSignUpBindsAPhoneAndGoesOnToTheIdentityCard() throws Exception {
		assertTrue(main() instanceof LoginActivity);
		Activity login = weChatAnswers("code-13808");
		// The login screen closes once the code has been exchanged; the server then knows the user
		// by a WeChat openid, and the app holds the token, the nickname and register state 0.
		waitFor(login::isFinishing);
		Store.User user = server.store().userByToken(UserStore.getAuthToken());
		assertNotNull(user.openid);
		assertEquals(UserStore.getNickname(), user.name);
		assertEquals(0, UserStore.getRegisterStat());

		Activity input = next(login);
		assertTrue(input instanceof PhoneInputBindActivity);
		type(input, R.id.phone, "13808000204");
		input.findViewById(R.id.right_txt).performClick();
		Activity bind = next(input);
		// Unlike the phone sign-up screen, no countdown is awaited here; the server is polled
		// until a code exists for the number.
		waitFor(() -> ApiServer.lastCode("+86-13808000204") != null);
		type(bind, R.id.verification, ApiServer.lastCode("+86-13808000204"));
		type(bind, R.id.password, "pass204");
		bind.findViewById(R.id.right_txt).performClick();
		// Register state 1 is set when the phone is bound, which is the sign that the bind screen
		// has moved on.
		waitFor(() -> UserStore.getRegisterStat() == 1);
		Activity wx = next(bind);
		assertTrue(wx instanceof InPutWxActivity);
		// user is the store's own object, read after the app changed it, so it shows the bound
		// number and the new password directly.
		assertEquals("+86-13808000204", user.tel);
		assertTrue(server.store().checkPassword(user, "pass204"));
		assertTrue(identityCard(wx, "sweet_13809") instanceof ReleaseOwnStateActivity);
		assertTrue(input.isFinishing() && bind.isFinishing());
		assertEquals("sweet_13809", user.wechat);
	}

	/** Signed up through WeChat with a phone bound, the user logs in later by phone: the chat account is there. */
	@Test
	public void weChatSignUpLogsInLaterByPhone() throws Exception {
		assertTrue(main() instanceof LoginActivity);
		Activity login = weChatAnswers("wx13808b.1");
		waitFor(login::isFinishing);
		Store.User user = server.store().userByToken(UserStore.getAuthToken());
		// The phone is bound through the API with the session token rather than through the
		// screens: a code in category 1, then account.setPassword with that code.
		api(UserStore.getAuthToken(), "method", "sms.sendCode", "tel", "+86-13808000205", "category", "1");
		api(UserStore.getAuthToken(), "method", "account.setPassword", "tel", "+86-13808000205", "password", "pass205",
				"code", ApiServer.lastCode("+86-13808000205"));

		// A fresh launcher screen logs in with the bound number and password; the WeChat id is
		// still missing, so it lands on InPutWxActivity, and the chat name belongs to the same
		// account.
		Activity later = main();
		later.findViewById(R.id.text_view4).performClick();
		Activity phone = next(later);
		type(phone, R.id.phone, "13808000205");
		type(phone, R.id.password, "pass205");
		phone.findViewById(R.id.login).performClick();
		waitFor(phone::isFinishing);
		assertTrue(next(phone) instanceof InPutWxActivity);
		assertEquals("mixing_" + user.id, Myapplication.getInstance().getUsername());
	}

	/** The user cancels the sign-in in WeChat: no login screen starts, with or without a code. */
	@Test
	public void weChatSignInCancelledStartsNothing() throws Exception {
		SendAuth.Resp resp = new SendAuth.Resp();
		// A cancel answer carries no code; the entry must still finish and start nothing.
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		resp.state = "login";
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(entry.isFinishing() && next(entry) == null);
	}

	/** WeChat's sign-in service can't be reached: the wait ends with a message. */
	@Test
	public void weChatUnreachableEndsTheWait() throws Exception {
		System.setProperty("sweetshow.weixin.url", "http://127.0.0.1:9");
		try {
			Activity login = weChatAnswers("wx13808d.1");
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
			// After the failed exchange the login screen stays open, so the user can try again.
			assertTrue(!login.isFinishing());
		} finally {
			System.setProperty("sweetshow.weixin.url", server.rootUrl());
		}
	}

	/** The same WeChat person signs in again with a new code: its first account, by its saved step. */
	@Test
	public void returningWeChatUserLandsOnItsAccount() throws Exception {
		Activity login = weChatAnswers("wx13808c.1");
		waitFor(login::isFinishing);
		Store.User first = server.store().userByToken(UserStore.getAuthToken());
		// Setting step 3 directly on the server marks the first account as fully signed up.
		first.step = 3;

		assertTrue(main() instanceof LoginActivity);
		// The second code belongs to the same person, so it must reach the first account rather
		// than a new one; because of step 3 it goes straight to MainActivity.
		Activity again = weChatAnswers("wx13808c.2");
		waitFor(again::isFinishing);
		assertTrue(next(again) instanceof MainActivity);
		assertEquals(first, server.store().userByToken(UserStore.getAuthToken()));
		assertEquals(3, UserStore.getRegisterStat());
		assertEquals(first.id, UserStore.getUserInfo().getString("id"));
	}
}
