/*
 * Runs when the result dialog is cancelled rather than answered, and discards the clip the same
 * way RetakeListener does. It closes the dialog, resets the progress bar, shows the camera switch
 * again and deletes both files.
 */
package com.TelbeVan.SweetShow.camera;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import me.ixvelin.addWeixin.dialog.TipDialog;

class CancelListener implements DialogInterface.OnCancelListener {
    final ResultDialogListener owner;
    final TipDialog dialog;
    CancelListener(ResultDialogListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.dismiss();
        if (this.owner.activity.progressBar != null) {
            this.owner.activity.progressBar.setProgress(0);
        }
        if (this.owner.activity.switchCameraButton != null) {
            this.owner.activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        // Paths must be rebuilt exactly as startRecording and saveThumbnail built them: outputDir,
        // prefix and the current timestamp.
        File videoFile = new File(this.owner.activity.outputDir + this.owner.activity.videoPrefix + String.valueOf(this.owner.activity.timestamp) + ".mp4");
        File thumbFile = new File(this.owner.activity.outputDir + this.owner.activity.thumbPrefix + String.valueOf(this.owner.activity.timestamp) + ".jpeg");
        if (videoFile.exists()) {
            videoFile.delete();
        }
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
    }
}
