package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the PayDialog it is attached to.
 */
class PayDismissListener implements View.OnClickListener {
    final PayDialog dialog;

    PayDismissListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
