/*
 * Phone entry for registration. submit passes the number, joined to the country code with "-", to
 * PhoneRegisterActivity in the "phone" extra, then closes this screen so back does not return to
 * it.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.os.Bundle;

public class PhoneInputRegisterActivity extends BasePhoneInputActivity {
	@Override
	protected void submit() {
		super.submit();
		Intent intent = new Intent(this, PhoneRegisterActivity.class);
		intent.putExtra("phone",
				countryCodeText.getText().toString() + "-"
						+ phoneInput.getText().toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText("注册");
	}
}
