/*
 * Click handler that makes the login activity act as if Back had been pressed.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    BackClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
