/*
 * Tests asking another user for a performance, with a gold reward. find searches a view tree
 * depth-first for a view of a given type, optionally with exact text, and reward opens the reward
 * dialog, types an amount and confirms it. askForDianbo gives a 15 gold, restarts the main screen,
 * opens b's home page through JumpRouter and picks a performance. It checks that a 20 gold reward
 * is refused, that non-numeric input leaves 20 in place, and that 10 gold succeeds and is recorded
 * on the server.
 */
package com.TelbeVan.SweetShow.activity.mstar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DianboActivityTest extends AppTest {

	static <T extends View> T find(View v, Class<T> type, String text) {
		// The text check casts to TextView, so a non-null text fits only TextView types; a null
		// text matches the first view of the type.
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	static void reward(DianboActivity dianbo, String amount) {
		dianbo.findViewById(R.id.dashang).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(dialog, EditText.class, null).setText(amount);
		find(dialog, Button.class, "确定").performClick();
	}

	@Test
	public void askForDianbo() throws Exception {
		Store.User a = server.store().userByToken(signedIn("13811000301"));
		Store.User b = server.store().userByToken(register("13811000302", "secret1"));
		a.gold = 15;
		// The last run's main screen closes, so this start loads a's profile.
		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().finish();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		// b's home page: 点播 at the top right.
		JumpRouter.openUrl("mstar://?method=user.get&id=" + b.id);
		settle();
		// The top-right button of the pushed home page, looked up on the page's root view, opens
		// DianboActivity.
		PageStack.getInstance().getCurrentView().getRootView().findViewById(R.id.right_txt).performClick();
		DianboActivity dianbo = (DianboActivity) next(main);
		assertTrue(texts(dianbo).contains(a.name + "\n" + b.name));
		dianbo.findViewById(R.id.biaoyan).performClick();
		ListView performs = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// The second row of the performance list is chosen; the stored request later shows it as
		// 跳舞.
		performs.performItemClick(performs.getChildAt(1), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.right_txt).performClick();
		reward(dianbo, "20");
		assertEquals("20金币", ((TextView) dianbo.findViewById(R.id.dashangValue)).getText().toString());
		dianbo.findViewById(R.id.confirm).performClick();
		settle();
		// 15 gold do not cover 20: refused, the form stays.
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertFalse(dianbo.isFinishing());
		assertTrue(server.store().dianbos.isEmpty());
		// A non-numeric amount is not taken, so the reward shown stays at 20.
		reward(dianbo, "十");
		assertEquals("20金币", ((TextView) dianbo.findViewById(R.id.dashangValue)).getText().toString());
		reward(dianbo, "10");
		dianbo.findViewById(R.id.confirm).performClick();
		settle();
		assertEquals("点播成功", ShadowToast.getTextOfLatestToast());
		assertTrue(dianbo.isFinishing());
		// 15 gold less the 10 paid leaves 5.
		assertEquals(5, a.gold);
		Store.Dianbo asked = server.store().dianbos.values().iterator().next();
		// One concatenated compare checks sender, receiver, price and performance together.
		assertEquals(a.id + b.id + 10 + "跳舞", asked.fromId + asked.toId + asked.price + asked.perform);
	}
}
