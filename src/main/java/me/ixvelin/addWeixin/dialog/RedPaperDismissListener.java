package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the RedPaperDialog it is attached to.
 */
class RedPaperDismissListener implements View.OnClickListener {
    final RedPaperDialog dialog;

    RedPaperDismissListener(RedPaperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
