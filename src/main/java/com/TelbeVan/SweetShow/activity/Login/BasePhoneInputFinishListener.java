/*
 * Click handler that closes BasePhoneInputActivity at once, with no checks and nothing saved.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.View;

class BasePhoneInputFinishListener implements View.OnClickListener {
    final BasePhoneInputActivity activity;

    BasePhoneInputFinishListener(BasePhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
