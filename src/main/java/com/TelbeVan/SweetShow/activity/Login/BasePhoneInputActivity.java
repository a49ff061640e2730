/*
 * Shared screen for entering a phone number, used by the register, bind and password-reset flows.
 * onCreate inflates the layout and wires the back button, the right-hand "下一步" text and the
 * country code text, which starts at +86. It also registers eventListener for event 1, and
 * onDestroy removes that same listener again. submit does nothing here; subclasses override it to
 * pass the country code and number on to the next screen.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;

public class BasePhoneInputActivity extends BasesActivity {
	protected EditText phoneInput;
	protected TextView titleText;
	protected TextView rightText;
	protected ImageButton leftButton;
	protected TextView countryCodeText;
	protected EventListener eventListener = new BasePhoneInputFinishCallback(
			this);

	/**
	 * Empty hook. Subclasses call super first and then build the "phone" extra from
	 * countryCodeText and phoneInput.
	 */
	protected void submit() {
	}

	@Override
	public void onResponse(ApiRequest request, Response response) {
		super.onResponse(request, response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_input);

		phoneInput = (EditText) findViewById(R.id.phone);
		leftButton = (ImageButton) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightText = (TextView) findViewById(R.id.right_txt);
		leftButton.setOnClickListener(new BasePhoneInputFinishListener(this));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("下一步");
		rightText.setOnClickListener(new BasePhoneNextStepListener(this));
		countryCodeText = (TextView) findViewById(R.id.textView1);
		countryCodeText.setText("+86");
		countryCodeText
				.setOnClickListener(new BasePhoneAreaCodeListener(this));
		// The same listener object is unregistered in onDestroy, so it must not be swapped for
		// another one in between.
		EventBus.getInstance().register(1, eventListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(eventListener);
	}
}
