package com.TelbeVan.SweetShow.activity.Login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.LoginActivity;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.application.Myapplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.ixvelin.addWeixin.feedops.UserStore;
import server.ApiServer;
import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneRegisterTest extends AppTest {

	/** Phone login, reached from the login screen. */
	private static Activity phoneLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.text_view4).performClick();
		return next(login);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the phone number and taps 下一步; answers the code screen once the code was sent. */
	private static Activity enterPhone(Activity input, String phone) throws Exception {
		type(input, R.id.phone, phone);
		input.findViewById(R.id.right_txt).performClick();
		Activity reset = next(input);
		TextView resend = reset.findViewById(R.id.get_verification);
		waitFor(() -> resend.getText().toString().endsWith("秒后重发"));
		return reset;
	}

	private static void submit(Activity reset, String code, String password) {
		type(reset, R.id.verification, code);
		type(reset, R.id.password, password);
		reset.findViewById(R.id.right_txt).performClick();
	}

	@Test
	public void registerWithPhoneAndSmsCode() throws Exception {
		Activity phone = phoneLogin();
		phone.findViewById(R.id.right_txt).performClick();
		Activity input = next(phone);
		Activity reset = enterPhone(input, "13808000201");
		assertTrue(input.isFinishing());
		submit(reset, ApiServer.lastCode("+86-13808000201"), "pass201");
		waitFor(reset::isFinishing);
		assertTrue(next(reset) instanceof MainActivity);
		Store.User user = server.store().userByTel("+86-13808000201");
		assertTrue(server.store().checkPassword(user, "pass201"));
		assertEquals(user, server.store().userByToken(UserStore.getAuthToken()));
		assertEquals("mixing_" + user.id, Myapplication.getAppInstance().getUsername());
	}

	@Test
	public void codeScreenChecksInputAndResendsAfterTheCountdown() throws Exception {
		Activity phone = phoneLogin();
		phone.findViewById(R.id.right_txt).performClick();
		Activity input = next(phone);
		input.findViewById(R.id.right_txt).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(input, R.id.phone, "1380800");
		input.findViewById(R.id.right_txt).performClick();
		assertEquals("你输入的不是手机号", ShadowToast.getTextOfLatestToast());

		Activity reset = enterPhone(input, "13808000202");
		submit(reset, "", "pass202");
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		submit(reset, "000000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		String sent = ApiServer.lastCode("+86-13808000202");
		submit(reset, sent.equals("000000") ? "111111" : "000000", "pass202");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		TextView resend = reset.findViewById(R.id.get_verification);
		resend.performClick();
		settle();
		assertEquals(sent, ApiServer.lastCode("+86-13808000202"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("发送验证码", resend.getText().toString());
		resend.performClick();
		waitFor(() -> resend.getText().toString().endsWith("秒后重发"));
		assertNotEquals(sent, ApiServer.lastCode("+86-13808000202"));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		register("+86-13808000203", "old203");
		Activity phone = phoneLogin();
		phone.findViewById(R.id.find_password).performClick();
		Activity reset = enterPhone(next(phone), "13808000203");
		submit(reset, ApiServer.lastCode("+86-13808000203"), "new203");
		waitFor(reset::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().checkPassword(server.store().userByTel("+86-13808000203"), "new203"));
	}

	@Test
	public void bindPhoneAfterWeChatSignIn() throws Exception {
		String token = api(null, "method", "register", "openid", "wx-13808000204").getJSONObject("data")
				.getJSONObject("info").getString("auth");
		UserStore.saveAuthToken(token);
		UserStore.saveRegisterStat(0);
		Activity input = Robolectric.buildActivity(PhoneInputBindActivity.class).setup().get();
		Activity reset = enterPhone(input, "13808000204");
		submit(reset, ApiServer.lastCode("+86-13808000204"), "pass204");
		waitFor(input::isFinishing);
		assertTrue(reset.isFinishing());
		assertTrue(next(reset) instanceof MainActivity);
		Store.User user = server.store().userByToken(token);
		assertEquals("+86-13808000204", user.tel);
		assertTrue(server.store().checkPassword(user, "pass204"));
		assertFalse(UserStore.getRegisterStat() < 3);
	}
}
