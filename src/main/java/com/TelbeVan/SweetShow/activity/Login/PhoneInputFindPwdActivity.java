/*
 * Phone entry for password reset. submit passes the joined country code and number to
 * PhoneFindPwdActivity and closes this screen. onCreate also shows the back button and registers
 * the base listener for event 11 as well as event 1.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.ixvelin.addWeixin.event.EventBus;

public class PhoneInputFindPwdActivity extends BasePhoneInputActivity {
	@Override
	protected void submit() {
		super.submit();
		Intent intent = new Intent(this, PhoneFindPwdActivity.class);
		intent.putExtra("phone",
				countryCodeText.getText().toString() + "-"
						+ phoneInput.getText().toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText("重置密码");
		leftButton.setVisibility(View.VISIBLE);
		EventBus.getInstance().register(
				11,
				eventListener);
	}
}
