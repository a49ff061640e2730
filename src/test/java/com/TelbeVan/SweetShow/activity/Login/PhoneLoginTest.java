/*
 * Tests phone login against the in-process server and the chat server. A successful login saves
 * the token and registration step, logs the chat user in and opens the main screen. A login left
 * before its reply arrives signs nobody in, and wrong input is refused by toasts. The area code
 * comes from a popup wheel, both on the login screen and on the screen its right_txt opens.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.release.OnDevice;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.UserStore;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhoneLoginTest extends OnDevice {

	/** The login screen the launcher opens, then phone login from its text link. */
	private static PhoneLoginActivity open(Activity login) {
		// text_view4 is the link to phone login; the cast fails if another activity starts.
		login.findViewById(R.id.text_view4).performClick();
		return (PhoneLoginActivity) next(login);
	}

	private static void login(Activity a, String phone, String password) {
		((EditText) a.findViewById(R.id.phone)).setText(phone);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.login).performClick();
	}

	@Test
	public void phoneLoginSavesSessionLogsIntoChatAndGoesOn() throws Exception {
		String token = register("+86-13808000101", "secret1");
		server.store().userByToken(token).step = 3;
		// The part after the first '+' of the token; the chat user name is mixing_ followed by it.
		String id = token.split("\\+")[1];
		try {
			// The chat account must exist for the app's chat login; the chat server is kept
			// between tests, so an account already there throws and is ignored.
			EMChatManager.getInstance().createAccountOnServer("mixing_" + id, "CHAT_PASSWORD");
		} catch (Exception alreadyThere) {
		}
		Activity login = main();
		PhoneLoginActivity phone = open(login);
		login(phone, "13808000101", "secret1");
		// The reply comes on a worker thread, so the looper runs until the screen finishes.
		waitFor(phone::isFinishing);
		assertTrue(next(phone) instanceof MainActivity);
		// The login screen that opened phone login finishes too.
		assertTrue(login.isFinishing());
		assertEquals(id, server.store().userByToken(UserStore.getAuthToken()).id);
		assertEquals(3, UserStore.getRegisterStat());
		assertEquals("mixing_" + id, Myapplication.getInstance().getUsername());
	}

	/** Backing out of a login on its way: the reply that comes after the screen is gone signs nobody in. */
	@Test
	public void loginLeftBeforeItsReplySignsNobodyIn() throws Exception {
		String token = register("+86-13808000104", "secret1");
		server.store().userByToken(token).step = 3;
		try {
			EMChatManager.getInstance().createAccountOnServer("mixing_" + token.split("\\+")[1], "CHAT_PASSWORD");
		} catch (Exception alreadyThere) {
		}
		ActivityController<PhoneLoginActivity> phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
		login(phone.get(), "13808000104", "secret1");
		// Backed out and destroyed before settle lets the reply arrive.
		phone.get().findViewById(R.id.left_image).performClick();
		phone.pause().stop().destroy();
		settle();
		assertTrue(next(phone.get()) == null && !UserStore.hasAuthToken());
	}

	@Test
	public void phoneLoginRefusesWrongInput() throws Exception {
		register("+86-13808000102", "secret1");
		PhoneLoginActivity phone = open(main());
		// Each row holds a phone, a password and a toast; the toast is read at once, so these
		// checks need no server reply.
		String[][] cases = { { "", "x", "手机号不能为空" }, { "12345", "x", "你输入的不是手机号" },
				{ "13808000102", "", "请输入密码" } };
		for (String[] c : cases) {
			login(phone, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		login(phone, "13808000102", "wrong");
		// A wrong password needs the server's reply, hence the wait.
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!phone.isFinishing() && !UserStore.hasAuthToken());
	}

	@Test
	public void areaCodeComesFromThePopup() throws Exception {
		PhoneLoginActivity phone = open(main());
		TextView code = phone.findViewById(R.id.textView1);
		assertEquals("+86", code.getText().toString());
		// Row 1 of the popup wheel gives +852, while row 0 gives the default +86.
		pick(code, 1);
		assertEquals("+852", code.getText().toString());

		phone.findViewById(R.id.right_txt).performClick();
		Activity input = next(phone);
		pick(input.findViewById(R.id.textView1), 1);
		((EditText) input.findViewById(R.id.phone)).setText("13808000103");
		input.findViewById(R.id.right_txt).performClick();
		next(input);
		// A code recorded for the +852 form of the number shows that the picked area code reached
		// the request.
		waitFor(() -> ApiServer.lastCode("+852-13808000103") != null);
	}

	/** Opens the area-code popup, turns its wheel to the row and taps 确定. */
	private static void pick(View codeText, int row) {
		codeText.performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// setValue moves the wheel without calling its change listener.
		wheel(popup.getContentView()).setValue(row);
		popup.getContentView().findViewWithTag("submit").performClick();
		assertTrue(!popup.isShowing());
	}

	private static NumberPicker wheel(View v) {
		// Searches depth-first, so the first wheel of the popup is found.
		if (v instanceof NumberPicker) {
			return (NumberPicker) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
			if (p != null) {
				return p;
			}
		}
		return null;
	}
}
