/*
 * Drives a start by hand and prints what results. The server starts on the port in the
 * sweetshow.port property, or 8360 if it is unset. The welcome activity is then followed through
 * every activity it starts for 50 rounds, and finally the fetched configuration and the texts of
 * the last activity are printed.
 */
package com.TelbeVan.SweetShow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.ApiServer;

import static android.os.Looper.getMainLooper;

/**
 * The host's part of a start, as Android would do it: the server replacement on its port, then Myapplication
 * from the manifest, the launcher activity and its timer; prints the activity that ends on screen and its texts.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start(Integer.getInteger("sweetshow.port", 8360));
		System.setProperty("sweetshow.api.url", server.apiUrl());
		System.setProperty("sweetshow.weixin.url", server.rootUrl());
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		Activity top = welcome.get();
		// 50 rounds of 200 ms give 10 s of looper time, with 20 ms real sleeps so worker threads
		// can run.
		for (int i = 0; i < 50; i++) {
			Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
			android.content.Intent next = Shadows.shadowOf(top).getNextStartedActivity();
			if (next != null) {
				// Only the top activity's next intent is read, so a chain of starts advances one
				// step per round.
				top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
			Thread.sleep(20);
		}
		System.out.println("Configuration fetched (misc.getVersion): "
				+ me.ixvelin.addWeixin.util.PrefCache.getJson("app_configure"));
		System.out.println("On screen: " + top.getClass().getName());
		print(top.getWindow().getDecorView());
		// Reached only if nothing above threw.
		server.stop();
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped here, unlike in AppTest.texts.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
