/*
 * Shows the keep-or-retake choice once the loading dialog closes after a kept clip. The title view
 * saves, the content view retakes and cancelling discards; each listener gets the dialog to
 * dismiss.
 */
package com.TelbeVan.SweetShow.camera;

import android.content.DialogInterface;

import me.ixvelin.addWeixin.dialog.TipDialog;

 class ResultDialogListener implements DialogInterface.OnDismissListener {
    final RecorderActivity activity;

    ResultDialogListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TipDialog tipDialog = new TipDialog(this.activity);
        tipDialog.getTitleView().setText("保存");
        tipDialog.getContentView().setText("重新拍");
        tipDialog.hideCancel();
        tipDialog.getTitleView().setOnClickListener(new SaveConfirmListener(this, tipDialog));
        tipDialog.getContentView().setOnClickListener(new RetakeListener(this, tipDialog));
        tipDialog.setOnCancelListener(new CancelListener(this, tipDialog));
        tipDialog.show();
        // Resets the countdown label for the next take.
        this.activity.timeText.setText("60s");
    }
}
