/*
 * Drives phone sign-up, the code screen's input checks and the forgotten-password reset end to end
 * against the test server, following the activities the app starts one after another. phoneLogin
 * opens phone login from the launcher screen. enterPhone types the number and waits until the code
 * screen's resend button shows its countdown. submit fills in code and password and taps the same
 * right-hand button. The tests chain these in that order, then check the server store and the
 * session the app saved. The code typed is read back with ApiServer.lastCode, keyed by the number
 * in +86- form, while the screen is typed without the prefix.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.app.Activity;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.release.OnDevice;
import com.TelbeVan.SweetShow.application.Myapplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.ApiServer;
import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneRegisterTest extends OnDevice {

	/** Phone login, reached from the login screen the launcher opens. */
	private static Activity phoneLogin() throws Exception {
		Activity login = main();
		// On the launcher's screen, text_view4 leads to phone login; next(login) is expected to
		// give the screen that click started.
		login.findViewById(R.id.text_view4).performClick();
		return next(login);
	}

	/** Types the phone number and taps 下一步; answers the code screen once the code was sent. */
	private static Activity enterPhone(Activity input, String phone) throws Exception {
		type(input, R.id.phone, phone);
		input.findViewById(R.id.right_txt).performClick();
		Activity reset = next(input);
		TextView resend = reset.findViewById(R.id.get_verification);
		// The countdown text appears only after the send-code request has gone through, so waiting
		// for it keeps callers from reading lastCode before a code exists.
		waitFor(() -> resend.getText().toString().endsWith("秒后重发"));
		return reset;
	}

	private static void submit(Activity reset, String code, String password) {
		type(reset, R.id.verification, code);
		type(reset, R.id.password, password);
		// right_txt is the submit button on both the number screen and the code screen, so the
		// same id works for each step.
		reset.findViewById(R.id.right_txt).performClick();
	}

	/** A new user: 注册, code and password, the WeChat id, the guide and the identity card, then the main screen. */
	@Test
	public void signUpWithPhoneWeChatIdAndIdentityCard() throws Exception {
		// The media store is emptied and given one Camera photo, the single image pickPhotos later
		// adds to the identity card.
		noMedia();
		photo("Camera", "me1");
		Activity phone = phoneLogin();
		phone.findViewById(R.id.right_txt).performClick();
		Activity input = next(phone);
		Activity reset = enterPhone(input, "13808000201");
		// The number screen closes itself once the code screen opens, so going back does not
		// return to it.
		assertTrue(input.isFinishing());
		submit(reset, ApiServer.lastCode("+86-13808000201"), "pass201");
		// Sign-up is done when the code screen finishes; the server must then know the user by
		// number, accept the new password, and map the app's saved token to the same user.
		waitFor(reset::isFinishing);
		Store.User user = server.store().userByTel("+86-13808000201");
		assertTrue(server.store().checkPassword(user, "pass201"));
		assertEquals(user, server.store().userByToken(UserStore.getAuthToken()));
		// The chat user name is the server id with a mixing_ prefix; for id 42 it would be
		// mixing_42.
		assertEquals("mixing_" + user.id, Myapplication.getInstance().getUsername());

		Activity wx = next(reset);
		TextView gold = wx.findViewById(R.id.gold);
		// Gold shows ? until the configuration arrives; the settle below lets it fill in from
		// goldInit.
		assertEquals("?", gold.getText().toString());
		wx.findViewById(R.id.text_view1).performClick();
		// An empty id and one containing a space are both refused by toast, so the server's wechat
		// field stays null until a valid id is sent.
		assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
		type(wx, R.id.input_wx, "微信 号");
		wx.findViewById(R.id.text_view1).performClick();
		assertEquals("您输入的微信号格式不对", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(String.valueOf(ConfigManager.getInstance().goldInit), gold.getText().toString());
		assertEquals(null, user.wechat);

		// identityCard enters the id and leads through the guide to the card screen; only then
		// does the id reach the server.
		Activity card = identityCard(wx, "sweet_13808");
		assertEquals("sweet_13808", user.wechat);
		assertEquals("创建身份卡", texts(card).split("\n")[0]);
		pickPhotos(card, "添加图片", 1);
		type(card, R.id.edit, "喜欢唱歌的程序员");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		assertTrue(next(card) instanceof MainActivity);
		Store.Card saved = cardOf("+86-13808000201");
		// A phone sign-up's card has topic 0, the typed description and the one picked photo;
		// joining them into one string checks all three with a single compare.
		assertEquals("0 喜欢唱歌的程序员 1", saved.tid + " " + saved.desc + " " + saved.images.size());
		// Step 3, on the server and as the app's register state, marks sign-up as complete.
		assertEquals(3, user.step);
		assertEquals(3, UserStore.getRegisterStat());
	}

	@Test
	public void codeScreenChecksInputAndResendsAfterTheCountdown() throws Exception {
		Activity phone = phoneLogin();
		phone.findViewById(R.id.right_txt).performClick();
		Activity input = next(phone);
		// Tapping next with no number, and then with seven digits, each stops at a toast without
		// leaving the screen.
		input.findViewById(R.id.right_txt).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(input, R.id.phone, "1380800");
		input.findViewById(R.id.right_txt).performClick();
		assertEquals("你输入的不是手机号", ShadowToast.getTextOfLatestToast());

		Activity reset = enterPhone(input, "13808000202");
		// An empty code is reported before an empty password is looked at; neither leaves the
		// screen.
		submit(reset, "", "pass202");
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		submit(reset, "000000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		String sent = ApiServer.lastCode("+86-13808000202");
		// The chosen code is sure to differ from the one sent: if the server sent 000000, then
		// 111111 is typed instead.
		submit(reset, sent.equals("000000") ? "111111" : "000000", "pass202");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		TextView resend = reset.findViewById(R.id.get_verification);
		// A tap during the countdown sends nothing, so the last code on the server stays the same.
		resend.performClick();
		settle();
		assertEquals(sent, ApiServer.lastCode("+86-13808000202"));
		// Advancing the main looper by 60 seconds runs out the countdown; the button then reads
		// 发送验证码 again, and a tap sends a fresh code.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("发送验证码", resend.getText().toString());
		resend.performClick();
		waitFor(() -> resend.getText().toString().endsWith("秒后重发"));
		assertNotEquals(sent, ApiServer.lastCode("+86-13808000202"));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		// The account exists with old203 before the app starts; find_password leads through the
		// same number and code screens as sign-up.
		register("+86-13808000203", "old203");
		Activity phone = phoneLogin();
		phone.findViewById(R.id.find_password).performClick();
		Activity reset = enterPhone(next(phone), "13808000203");
		submit(reset, ApiServer.lastCode("+86-13808000203"), "new203");
		waitFor(reset::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().checkPassword(server.store().userByTel("+86-13808000203"), "new203"));
	}
}
