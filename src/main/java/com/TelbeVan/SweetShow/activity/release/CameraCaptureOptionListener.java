/*
 * Dialog option handler that dismisses the TipDialog and then calls openCamera on the held
 * activity. The dialog is passed in so this listener can close it.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class CameraCaptureOptionListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;
    final TipDialog dialog;

    CameraCaptureOptionListener(BaseReleaseStateActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openCamera();
    }
}
