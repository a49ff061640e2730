package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.PhoneInputBindActivity;
import com.TelbeVan.SweetShow.activity.Login.PhoneLoginActivity;
import com.TelbeVan.SweetShow.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

	@Test
	public void loginScreenLoadsConfigurationAndOpensPhoneLogin() throws Exception {
		// The first fetch of the configuration finds no server: the button then asks for it again.
		System.setProperty("sweetshow.api.url", "http://127.0.0.1:9/api?");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
		System.setProperty("sweetshow.api.url", server.apiUrl());
		server.setting("goldInit", "25");
		login.findViewById(R.id.login).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(next(login) == null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(25, ConfigManager.getInstance().goldInit);

		login.findViewById(R.id.login).performClick();
		assertTrue(next(login) instanceof PhoneLoginActivity);
		login.findViewById(R.id.text_view4).performClick();
		assertTrue(next(login) instanceof PhoneLoginActivity);
	}

	@Test
	public void weChatSignInRegistersAndAsksForAPhone() throws Exception {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "code-13808";
		resp.state = "login";
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(entry.isFinishing());
		Activity login = next(entry);
		assertTrue(login instanceof LoginActivity);

		waitFor(() -> login.isFinishing());
		Store.User user = server.store().userByToken(UserStore.getAuthToken());
		assertNotNull(user.openid);
		assertEquals(UserStore.getNickname(), user.name);
		assertEquals(0, UserStore.getRegisterStat());
		assertTrue(next(login) instanceof PhoneInputBindActivity);
	}
}
