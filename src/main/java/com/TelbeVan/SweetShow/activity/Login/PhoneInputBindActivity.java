/*
 * Phone entry for binding. submit opens PhoneBindActivity with a "phone" extra such as
 * "+86-12345", which is the country code and number joined by "-"; this screen stays open
 * underneath.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.os.Bundle;

public class PhoneInputBindActivity extends BasePhoneInputActivity {
	@Override
	protected void submit() {
		super.submit();
		Intent intent = new Intent(this, PhoneBindActivity.class);
		intent.putExtra("phone",
				countryCodeText.getText().toString() + "-"
						+ phoneInput.getText().toString());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText("绑定手机号");
	}
}
