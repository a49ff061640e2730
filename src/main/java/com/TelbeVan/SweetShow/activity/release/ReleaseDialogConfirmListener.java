/*
 * Dialog confirm callback whose click goes straight to publish on the held release activity, with
 * no validation in this class.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Dialog;

import me.ixvelin.addWeixin.dialog.DialogConfirmCallback;

class ReleaseDialogConfirmListener implements DialogConfirmCallback {

    final BaseReleaseStateActivity activity;

    ReleaseDialogConfirmListener(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.publish();
    }
}
