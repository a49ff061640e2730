/*
 * Click handler that starts PhoneInputRegisterActivity, using the login activity both as the
 * intent's context and as the activity that launches it.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    RegisterClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhoneInputRegisterActivity.class);
        activity.startActivity(intent);
    }
}
