/*
 * Payment-method choice in PayDialog. It closes the dialog and asks PayActivity to charge, under
 * the "alipay" channel string, the amount fixed when this listener was built.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.dialog.PayDialog;

class PayAlipayListener implements View.OnClickListener {
    final PayActivity activity;
    final PayDialog dialog;
    final int amount;

    PayAlipayListener(PayActivity activity, PayDialog dialog, int amount) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestCharge("alipay", amount);
    }
}
