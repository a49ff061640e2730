package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class CameraOptionListener implements View.OnClickListener {

    final PhotoSourceDialogListener owner;
    final TipDialog dialog;

    CameraOptionListener(PhotoSourceDialogListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Despite the class name, this calls openRecorder, not openCamera.
        dialog.dismiss();
        owner.activity.openRecorder();
    }
}
