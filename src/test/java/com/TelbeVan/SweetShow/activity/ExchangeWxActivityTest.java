/*
 * Tests the gold screen ExchangeWxActivity against the in-process server. open signs in, sets the
 * account's gold on the server, walks from the welcome screen through the main screen's hongbao
 * button, and checks the gold shown. type enters a custom amount through the dialog, and packets
 * counts the stored packets sent from that account.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeWxActivityTest extends AppTest {
	Store.User a;
	String token;

	static <T extends View> T find(View v, Class<T> type, String text) {
		// Searches depth-first and the first match wins; a null text matches any view of the type,
		// otherwise the type must be a TextView.
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	static View dialog() {
		// The decor view of the dialog shown last, which the dialog helpers search.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Signs in with gold on the account, then taps the red packet icon of the main screen. */
	ExchangeWxActivity open(String tel, int gold) throws Exception {
		token = signedIn(tel);
		a = server.store().userByToken(token);
		// Set before the screens load, so the screen shows this amount.
		a.gold = gold;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		main.findViewById(R.id.hongbao).performClick();
		ExchangeWxActivity exchange = (ExchangeWxActivity) next(main);
		settle();
		assertTrue(texts(exchange).contains(gold + "个金币"));
		return exchange;
	}

	int packets() {
		int n = 0;
		for (Store.Hongbao h : server.store().hongbaos.values())
			n += h.fromId.equals(a.id) ? 1 : 0;
		return n;
	}

	static void type(ExchangeWxActivity exchange, String amount) {
		exchange.findViewById(R.id.customer_gold_view).performClick();
		find(dialog(), EditText.class, null).setText(amount);
		find(dialog(), Button.class, "确定").performClick();
	}

	@Test
	public void sendRedPacket() throws Exception {
		ExchangeWxActivity exchange = open("13811000501", 8);
		// 10 gold with 8 on the account: the dialog offers a top-up, and its confirm opens
		// PayActivity.
		exchange.findViewById(R.id.ten_gold_view).performClick();
		exchange.findViewById(R.id.confirm).performClick();
		assertTrue(texts(dialog()).contains("金币不足\n立即充值"));
		dialog().findViewById(R.id.confirm).performClick();
		assertEquals(PayActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
		type(exchange, "6");
		exchange.findViewById(R.id.confirm).performClick();
		assertTrue(exchange.isFinishing());
		assertTrue(texts(dialog()).contains("发送红包"));
		assertEquals("6", ((TextView) dialog().findViewById(R.id.gold)).getText().toString());
		dialog().findViewById(R.id.confirm).performClick();
		settle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// 8 gold less the 6 sent leaves 2.
		assertEquals(2, a.gold);
		assertEquals(1, packets());
	}

	@Test
	public void refusals() throws Exception {
		ExchangeWxActivity exchange = open("13811000511", 8);
		exchange.findViewById(R.id.confirm).performClick();
		assertEquals("请选择金币", ShadowToast.getTextOfLatestToast());
		// A non-numeric amount is refused and leaves no amount chosen, as the next confirm shows.
		type(exchange, "六");
		assertEquals("金币输入有误", ShadowToast.getTextOfLatestToast());
		exchange.findViewById(R.id.confirm).performClick();
		assertEquals("请选择金币", ShadowToast.getTextOfLatestToast());
		// The screen still shows 8 gold when the gold is spent elsewhere; the server refuses the packet.
		api(token, "method", "hongbao.send", "score", "8");
		type(exchange, "6");
		exchange.findViewById(R.id.confirm).performClick();
		dialog().findViewById(R.id.confirm).performClick();
		settle();
		assertTrue(texts(dialog()).contains("金币不足\n立即充值"));
		// The 8 spent through the API leave 0, and the refused packet took nothing.
		assertEquals(0, a.gold);
		// The one packet is the one sent through the API; the refused one is not stored.
		assertEquals(1, packets());
	}
}
