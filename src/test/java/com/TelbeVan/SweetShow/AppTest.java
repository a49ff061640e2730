/*
 * Base for the app's Robolectric tests: one in-process ApiServer per test class, with its URLs
 * written to system properties before any test runs. Before each test, reflection drops the static
 * instances and listeners an earlier test left, so each test starts as a new process would. The
 * helpers run the main looper until worker-thread replies land, follow started activities, call
 * the server over HTTP, create accounts and gather a screen's visible texts.
 */
package com.TelbeVan.SweetShow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;

/** Shared test host: the server replacement in-process, the app pointed at it, and the waits Robolectric needs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(0);
		// Set in @BeforeClass, ahead of any activity, so the app is pointed at this server from
		// the start.
		System.setProperty("sweetshow.api.url", server.apiUrl());
		System.setProperty("sweetshow.weixin.url", server.rootUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Each test starts as a fresh process would: the app's singletons, event and chat listeners, chat contacts (read, and their database) and main screen are gone. */
	@Before
	public void freshProcess() throws Exception {
		// Each class must have a static field named instance; a missing class or field throws and
		// fails the setup.
		for (String name : new String[] { "CardManager", "ConfigManager", "PageStack", "ExchangeController", "FeedUploader",
				"MessageCountManager", "MessageTipManager", "PushBindManager", "RateLimiter", "TabDataManager" }) {
			Field f = Class.forName("me.ixvelin.addWeixin.feedops." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Without this, handlers registered by activities of the last test would still receive
		// events.
		Field listeners = EventBus.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		((Map<?, ?>) listeners.get(EventBus.getInstance())).clear();
		Field main = Class.forName("com.TelbeVan.SweetShow.activity.MainActivity").getDeclaredField("instance");
		main.setAccessible(true);
		main.set(null, null);
		Myapplication.chatSession.setContactList(null);
		Field contacts = Class.forName("com.chat.db.UserDao$DbOpenHelper").getDeclaredField("instance");
		contacts.setAccessible(true);
		contacts.set(null, null);
		// The chat server stays; the listeners of the app's last process go.
		for (String name : new String[] { "eventListeners", "connectionListeners" }) {
			Field f = EMChatManager.class.getDeclaredField(name);
			f.setAccessible(true);
			Object kept = f.get(EMChatManager.getInstance());
			// The two fields are cleared whether they hold a Map or a List; any other type throws
			// ClassCastException.
			if (kept instanceof Map)
				((Map<?, ?>) kept).clear();
			else
				((List<?>) kept).clear();
		}
	}

	/** Runs the main looper (and its timers) until the condition holds: replies come from worker threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 250 rounds, each running 100 ms of looper time, checking the condition, then
		// sleeping 20 ms: 25 s of looper time and at least 5 s of real time before the fail.
		for (int i = 0; i < 250; i++) {
			Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Lets pending work (replies, timers) run for a while. */
	protected static void settle() throws Exception {
		// A fixed 15 rounds, giving 1.5 s of looper time and at least 0.6 s real, with no
		// condition checked.
		for (int i = 0; i < 15; i++) {
			Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(40);
		}
	}

	/** The activity that {@code from} started last, created and shown as Android would. */
	protected static Activity next(Activity from) {
		// Robolectric removes the intent it returns, so a second call gives the activity started
		// after it, or null.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup drives the activity through create, start and resume, so its views exist.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls the server replacement as any client would; answers its envelope. */
	protected static JSONObject api(String auth, String... params) throws Exception {
		// A null auth is sent as an empty value; the API URL is followed directly by the first
		// parameter.
		StringBuilder url = new StringBuilder(server.apiUrl()).append("auth=").append(auth == null ? "" : URLEncoder.encode(auth, "UTF-8"));
		// params are name, value pairs: an odd count throws ArrayIndexOutOfBoundsException, and
		// names are not encoded.
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		try (InputStream in = new URL(url.toString()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return JSON.parseObject(s.useDelimiter("\\A").next());
		}
	}

	/** Registers tel on the server with an SMS code and returns the token of the new account. */
	protected static String register(String tel, String password) throws Exception {
		api(null, "method", "sms.sendCode", "tel", tel, "category", "3");
		// The code comes from the server's record through ApiServer.lastCode, not from a message.
		JSONObject reply = api(null, "method", "register.byTel", "tel", tel, "password", password, "code", ApiServer.lastCode(tel));
		return reply.getJSONObject("data").getJSONObject("info").getString("auth");
	}

	/** A finished account (registration step 3) whose session the app holds, as after a login. */
	protected static String signedIn(String tel) throws Exception {
		String token = register(tel, "secret1");
		// Step 3 is set both on the server and in UserStore, so both see a finished registration.
		server.store().userByToken(token).step = 3;
		UserStore.saveAuthToken(token);
		UserStore.saveRegisterStat(3);
		JSONObject info = api(token, "method", "user.get", "id", UserStore.getAuthSuffix()).getJSONObject("data").getJSONObject("info");
		UserStore.saveUserJson(com.json.JsonObject.asObject(info.getJSONObject("sbj")));
		return token;
	}

	/** Every visible text under v, one per line. */
	protected static String texts(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden view hides its whole subtree, even children marked visible.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
