/*
 * Click handler on PhoneLoginActivity that opens PhoneInputFindPwdActivity. Unlike other flows
 * here, it does not finish the login screen, so Back returns to it.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.Intent;
import android.view.View;

class FindPwdClickListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    FindPwdClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhoneInputFindPwdActivity.class);
        activity.startActivity(intent);
    }
}
