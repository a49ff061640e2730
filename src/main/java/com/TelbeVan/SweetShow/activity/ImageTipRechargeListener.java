/*
 * Confirm handler for the not-enough-gold dialog built by ExchangeWxSubmitListener. It closes that
 * dialog and opens the pay screen through ViewFactory, using the activity held by the submit
 * listener as the starting context.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.dialog.ImageTipDialog;
import me.ixvelin.addWeixin.feedops.ViewFactory;

class ImageTipRechargeListener implements View.OnClickListener {
    final ExchangeWxSubmitListener submitListener;
    final ImageTipDialog dialog;

    ImageTipRechargeListener(ExchangeWxSubmitListener listener, ImageTipDialog dialog) {
        this.submitListener = listener;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ViewFactory.startPayActivity(submitListener.activity);
    }
}
