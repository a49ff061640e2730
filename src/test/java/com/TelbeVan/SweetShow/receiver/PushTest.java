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

import me.ixvelin.addWeixin.feedops.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppTest {

	private static void push(String tip, String next) {
		Intent intent = new Intent("com.igexin.sdk.action.SweetShow").setPackage("com.TelbeVan.SweetShow");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", ("{\"tip\":\"" + tip + "\",\"next\":\"" + next + "\"}").getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	@Test
	public void pushBindsClientAndOpensItsPage() throws Exception {
		String token = signedIn("13813000001");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		waitFor(() -> server.store().userByToken(token).cid != null);
		System.out.println("CID " + server.store().userByToken(token).cid);
		push("你收到一条新通知", "http://x/api?method=messages.get");
		settle();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DLG " + texts(d.getWindow().getDecorView()));
		d.findViewById(R.id.confirm).performClick();
		settle();
		System.out.println("VIEW " + DataManager.getInstance().getCurrentView());
		main.finish();
		settle();
		push("别人评价了你", "http://x/api?method=messages.get");
		settle();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("NOTES " + Shadows.shadowOf(nm).getAllNotifications());
	}
}
