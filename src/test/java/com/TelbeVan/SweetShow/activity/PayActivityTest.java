package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTest {

	@Test
	public void recharge() throws Exception {
		String me = signedIn("13811000101");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		main.findViewById(R.id.hongbao).performClick();
		ExchangeWxActivity exchange = (ExchangeWxActivity) next(main);
		settle();
		System.out.println("EX: " + texts(exchange));
		exchange.findViewById(R.id.ten_gold_view).performClick();
		exchange.findViewById(R.id.confirm).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		System.out.println("TIP: " + texts(tip.getWindow().getDecorView()));
		tip.findViewById(R.id.confirm).performClick();
		PayActivity pay = (PayActivity) next(exchange);
		settle();
		System.out.println("PAY: " + texts(pay));
		pay(pay);
		System.out.println("after unpaid gold=" + server.store().userByToken(me).gold + " toast " + ShadowToast.getTextOfLatestToast());
		System.out.println("DLG: " + ShadowDialog.getLatestDialog().getClass() + ShadowDialog.getLatestDialog().isShowing() + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		PaymentActivity.answerPaidForTest(true);
		pay(pay);
		System.out.println("after paid gold=" + server.store().userByToken(me).gold);
		settle();
		System.out.println("EX: " + texts(exchange));
	}

	private void pay(PayActivity pay) throws Exception {
		ViewGroup products = pay.findViewById(R.id.charge_product);
		products.getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat_view).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(pay).getNextStartedActivityForResult().intent;
		ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, new Intent(intent).setClassName(pay, PaymentActivity.class.getName())).setup();
		waitFor(() -> payment.get().isFinishing());
		System.out.println("CHARGE " + intent + " " + shadowOf(pay).getNextStartedActivityForResult());
		System.out.println("RESULT " + shadowOf(payment.get()).getResultCode() + " " + shadowOf(payment.get()).getResultIntent().getExtras());
		shadowOf(pay).receiveResult(intent, shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());
		settle();
	}
}
