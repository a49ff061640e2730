/*
 * Shared screen for entering an SMS code and a new password for the number passed in the "phone"
 * extra. onCreate requests a code at once through createSendCodeRequest and shows the loading
 * dialog. A successful sms_sendCode reply starts a 60-second resend countdown. submit checks both
 * fields and sends createSubmitRequest, and a successful resetPassword or setPassword reply calls
 * onSubmitSuccess. Subclasses supply both requests and the success action.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.util.StringUtils;

public class BasePhoneResetActivity extends BasesActivity {
	protected EditText codeInput;
	protected EditText passwordInput;
	protected Button sendCodeButton;
	protected TextView titleText;
	protected TextView rightText;
	protected ImageButton leftButton;
	protected String phoneNumber;
	protected CountDownTimer countDownTimer;
	protected boolean canRequestCode = true;
	protected EventListener eventListener = new ResetFinishCallback(this);

	/**
	 * Returns null here, so a subclass must override it, because onCreate passes the result
	 * straight to requestManager.send.
	 */
	protected ApiRequest createSendCodeRequest() {
		return null;
	}

	/**
	 * Null by default. Subclasses build the set or reset request from phoneNumber and the two
	 * inputs.
	 */
	protected ApiRequest createSubmitRequest() {
		return null;
	}

	protected void onSubmitSuccess() {
	}

	private void startCountDown() {
		// Only the first successful code reply creates a timer; later replies change nothing here
		// while countDownTimer is set.
		if (countDownTimer == null) {
			canRequestCode = false;
			sendCodeButton
					.setBackgroundResource(R.drawable.bg_ten_translate_pink_with_corner);
			// 60000 ms in total with 1000 ms ticks gives 60 ticks, one per second.
			countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L);
			countDownTimer.start();
		}
	}

	protected void onSubmitResponse(ApiRequest request, Response response) {
	}

	protected void submit() {
		// Checks run in order and stop at the first empty field, so an empty code is reported even
		// when the password is empty too.
		if (StringUtils.isEmpty(codeInput.getText().toString())) {
			showToast("验证码不能为空");
		} else if (StringUtils.isEmpty(passwordInput.getText().toString())) {
			showToast("密码不能为空");
		} else {
			AnalyticsHelper.trackEvent("设置登录密码");
			// The loading dialog is shown after sending, and onResponse hides it when the matching
			// reply arrives.
			requestManager.send(createSubmitRequest());
			showLoading();
		}
	}

	@Override
	public void onResponse(ApiRequest request, Response response) {
		super.onResponse(request, response);
		// Both branches hide the loading dialog whatever the outcome. Error toasts come from
		// super.onResponse.
		if (request.getMethodPath().equals(
				RequestType.sms_sendCode.toString())) {
			hideLoading();
			if (response.isSuccess()) {
				startCountDown();
			}
		} else if (request.getMethodPath().equals(
				RequestType.account_resetPassword.toString())
				|| request.getMethodPath().equals(
						RequestType.account_setPassword.toString())) {
			hideLoading();
			if (response.isSuccess()) {
				onSubmitSuccess();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_reset);
		// Holds the country code and number joined by "-", e.g. "+86-12345", as built by the phone
		// input screens.
		phoneNumber = getIntent().getStringExtra("phone");
		codeInput = (EditText) findViewById(R.id.verification);
		sendCodeButton = (Button) findViewById(R.id.get_verification);
		passwordInput = (EditText) findViewById(R.id.password);
		leftButton = (ImageButton) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightText = (TextView) findViewById(R.id.right_txt);
		leftButton.setOnClickListener(new ResetCloseListener(this));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("下一步");
		rightText.setOnClickListener(new ResetActionListener(this));
		sendCodeButton.setOnClickListener(new ResendCodeListener(this));
		EventBus.getInstance().register(1, eventListener);
		// The code request goes out as soon as the screen opens, so the first code needs no tap.
		requestManager.send(createSendCodeRequest());
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is only created after a successful code reply, so it may still be null here.
		if (countDownTimer != null)
			countDownTimer.cancel();
		EventBus.getInstance().unregister(eventListener);
	}
}
