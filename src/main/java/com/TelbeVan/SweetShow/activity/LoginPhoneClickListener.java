/*
 * Click handler that opens PhoneLoginActivity on top of LoginActivity. The login screen is not
 * finished, so leaving the phone login screen returns to it.
 */
package com.TelbeVan.SweetShow.activity;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.Login.PhoneLoginActivity;

class LoginPhoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v){
        Intent intent = new Intent(activity,PhoneLoginActivity.class);
        activity.startActivity(intent);
    }
}
