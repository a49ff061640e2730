package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the MessageAlertDialog it is attached to.
 */
class MessageAlertDismissListener implements View.OnClickListener {
    final MessageAlertDialog dialog;

    MessageAlertDismissListener(MessageAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
