/*
 * Click handler that closes ExchangeWxActivity with no check or confirmation before finishing.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

class ExchangeWxFinishListener implements View.OnClickListener {
    final ExchangeWxActivity activity;

    ExchangeWxFinishListener(ExchangeWxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
