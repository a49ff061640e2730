/*
 * Sends push broadcasts (an action extra and a JSON payload with tip and next) and checks what the
 * app makes of them. With the main screen up, the app first stores its client id on the server. A
 * push then shows a dialog whose confirm opens the page named by next's method. With no screen
 * open, it posts a notification whose intent restarts the app at that page, and without a session
 * nothing shows.
 */
package com.TelbeVan.SweetShow.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.views.message.MessageGroupView;
import me.ixvelin.addWeixin.views.notification.UserEvaluateView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppTest {

	/** The push service delivers a message to the app. */
	private static void push(String payload) {
		// setPackage limits delivery to the app's own receivers.
		Intent intent = new Intent("com.igexin.sdk.action.SweetShow").setPackage("com.TelbeVan.SweetShow");
		// The payload is sent as bytes, and the receiver reads it from the "payload" extra.
		intent.putExtra("action", 10001).putExtra("payload", payload.getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	private static ShadowNotificationManager notifications() {
		return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static Activity start(Intent intent) throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		settle();
		return next(welcome);
	}

	@Test
	public void pushBindsTheClientAndLeadsToItsPage() throws Exception {
		String token = signedIn("13813000001");
		Activity main = start(new Intent());
		// Waits until the app has registered its client id with the server before pushing.
		waitFor(() -> server.store().userByToken(token).cid != null);

		push("{\"tip\":\"你收到一条新通知\",\"next\":\"http://h/api?method=messages.get\"}");
		settle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing() && texts(prompt.getWindow().getDecorView()).startsWith("你收到一条新通知"));
		prompt.findViewById(R.id.confirm).performClick();
		settle();
		assertTrue(PageStack.getInstance().getCurrentView() instanceof MessageGroupView);

		// The user id is the part of the token after "+", and the evaluations URL carries it.
		String id = token.split("\\+")[1];
		// With the main screen finished, the next push becomes a notification instead of a dialog.
		main.finish();
		settle();
		push("{\"tip\":\"有人评价了你\",\"next\":\"http://h/api?method=user.getEvaluates&id=" + id + "\"}");
		settle();
		// The notification is posted under the id R.string.app_name.
		Notification note = notifications().getNotification(R.string.app_name);
		assertEquals("有人评价了你", Shadows.shadowOf(note).getContentText());
		// Starts the launcher with the intent saved in the notification's pending intent, as a tap
		// would.
		start(Shadows.shadowOf(note.contentIntent).getSavedIntent());
		assertTrue(PageStack.getInstance().getCurrentView() instanceof UserEvaluateView);
	}

	@Test
	public void pushShowsNothingWithoutASession() throws Exception {
		// Clears the token so that no session exists.
		UserStore.saveAuthToken(null);
		push("{\"tip\":\"你好\",\"next\":\"\"}");
		settle();
		assertEquals(0, notifications().size());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
