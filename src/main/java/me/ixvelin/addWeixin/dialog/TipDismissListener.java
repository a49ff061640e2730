package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the TipDialog it is attached to.
 */
class TipDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    TipDismissListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
