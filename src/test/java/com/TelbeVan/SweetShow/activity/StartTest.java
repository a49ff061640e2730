/*
 * Tests how WelcomeActivity routes by the saved session and how logging out from settings clears
 * it. splash builds the welcome screen, lets it settle, checks that it finished, and answers the
 * screen it started. restart blanks UserStore's in-memory token, suffix and user JSON, then runs
 * the application's onCreate again, so that later reads must come from what was saved. click finds
 * a view by its exact text, which the logout dialog's button needs.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.application.Myapplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.util.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	private static Activity splash() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		assertTrue(welcome.isFinishing());
		return next(welcome);
	}

	/** The process dies and starts again: memory is gone, what the app saved stays. */
	private static void restart() throws Exception {
		// These fields are static, so they outlive the application object; clearing them by
		// reflection is what makes the restart drop memory.
		for (String name : new String[] { "authToken", "authSuffix", "userJson" }) {
			Field f = UserStore.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("userJson") ? null : "");
		}
		((Myapplication) RuntimeEnvironment.getApplication()).onCreate();
	}

	@Test
	public void splashRoutesBySavedSession() throws Exception {
		assertTrue(splash() instanceof LoginActivity);

		String token = register("+86-13808000001", "secret1");
		UserStore.saveAuthToken(token);
		UserStore.saveRegisterStat(1);
		// A token with register state 1 still goes to LoginActivity, because sign-up is
		// unfinished.
		assertTrue("registration unfinished", splash() instanceof LoginActivity);

		token = signedIn("+86-13808000002");
		final Activity main = splash();
		assertTrue(main instanceof MainActivity);
		// Waits until the main screen has loaded the user, so the user info is saved before the
		// restart.
		waitFor(() -> UserStore.getUserInfo() != null && UserStore.getUserInfo().getString("id") != null);
		// The token carries the user id after a plus sign; a token of the form abc+17 gives id 17.
		String id = token.split("\\+")[1];
		main.finish();

		restart();
		assertTrue(splash() instanceof MainActivity);
		// After the restart, the token, its suffix, state 3 and the user id are all read back from
		// what was saved.
		assertEquals(token, UserStore.getAuthToken());
		assertEquals(id, UserStore.getAuthSuffix());
		assertEquals(3, UserStore.getRegisterStat());
		assertEquals(id, UserStore.getUserInfo().getString("id"));
	}

	@Test
	public void logoutFromSettingsClearsTheSession() throws Exception {
		signedIn("+86-13808000003");
		Activity main = splash();
		settle();
		// The settings page is pushed onto the page stack directly rather than reached through a
		// menu.
		PageStack.getInstance().pushView(ViewFactory.systemSettingParams());
		settle();
		main.findViewById(R.id.logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定退出？"));
		click(confirm.getWindow().getDecorView(), "确定");
		assertTrue(main.isFinishing());
		assertTrue(next(main) instanceof LoginActivity);
		assertFalse(UserStore.hasAuthToken());
		// The saved token under uesr_auth is emptied as well as the one in memory, so the next
		// splash goes to login.
		assertEquals("", PrefCache.getString("uesr_auth"));
		assertTrue(splash() instanceof LoginActivity);
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly; it clicks only
	 * that one and stops, and answers false when none matches.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
