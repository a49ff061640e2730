/*
 * Tests recharging gold through PayActivity and the payment library's PaymentActivity against the
 * test server. buyFirstProduct taps the first product, chooses WeChat in the dialog, catches the
 * intent PayActivity starts for result with request code 1, runs PaymentActivity on it, and hands
 * its result back to PayActivity. recharge opens PayActivity from the exchange screen and buys
 * twice: first the payment answers unpaid, then paid after answerPaidForTest(true). It checks the
 * gold and the charges the server recorded each time.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTest {

	/** Picks the first product (6 yuan, 60 gold), pays by WeChat and hands the payment screen's answer back. */
	static void buyFirstProduct(PayActivity pay) throws Exception {
		((ViewGroup) pay.findViewById(R.id.charge_product)).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat_view).performClick();
		Intent[] started = new Intent[1];
		// Started activities are polled until one with request code 1 appears, because it may
		// start only after further main-thread work; other started intents are passed over.
		waitFor(() -> {
			ShadowActivity.IntentForResult r = shadowOf(pay).getNextStartedActivityForResult();
			if (r != null && r.requestCode == 1)
				started[0] = r.intent;
			return started[0] != null;
		});
		ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class,
				new Intent(started[0]).setClassName(pay, PaymentActivity.class.getName())).setup();
		waitFor(() -> payment.get().isFinishing());
		// receiveResult delivers the payment screen's result code and data to pay under the
		// original intent, as onActivityResult would receive them.
		shadowOf(pay).receiveResult(started[0], shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());
		settle();
	}

	@Test
	public void recharge() throws Exception {
		Store.User a = server.store().userByToken(signedIn("13811000101"));
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		main.findViewById(R.id.hongbao).performClick();
		ExchangeWxActivity exchange = (ExchangeWxActivity) next(main);
		settle();
		exchange.findViewById(R.id.ten_gold_view).performClick();
		exchange.findViewById(R.id.confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		PayActivity pay = (PayActivity) next(exchange);
		settle();
		assertTrue(texts(pay).contains("60金币\n¥6"));
		buyFirstProduct(pay);
		// The unpaid answer is shown in a dialog, and no gold is credited.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("is not paid"));
		assertEquals(0, a.gold);
		Store.Charge unpaid = server.store().charges.values().iterator().next();
		// Concatenating the id with false checks in one compare that the first charge belongs to a
		// and is unpaid; for id 7 both sides read 7false.
		assertEquals(a.id + false, unpaid.userId + unpaid.paid);
		PaymentActivity.answerPaidForTest(true);
		buyFirstProduct(pay);
		// Only the paid second attempt credits the 60 gold, and both attempts remain as separate
		// charges.
		assertEquals(60, a.gold);
		assertEquals(2, server.store().charges.size());
		assertTrue(texts(exchange).contains("60个金币"));
		assertTrue(pay.isFinishing());
	}
}
