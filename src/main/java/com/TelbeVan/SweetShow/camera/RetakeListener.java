/*
 * Handles the retake choice in the result dialog. It closes that dialog, resets the progress bar,
 * shows the camera switch again and deletes the clip and thumbnail, so the next hold starts fresh.
 */
package com.TelbeVan.SweetShow.camera;

import android.view.View;

import java.io.File;

import me.ixvelin.addWeixin.dialog.TipDialog;

class RetakeListener implements View.OnClickListener {
    final ResultDialogListener owner;
    final TipDialog dialog;
    RetakeListener(ResultDialogListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.owner.activity.progressBar != null) {
            this.owner.activity.progressBar.setProgress(0);
        }
        if (this.owner.activity.switchCameraButton != null) {
            this.owner.activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        // Paths are rebuilt from outputDir, the prefixes and timestamp; files that are already
        // gone are skipped by the exists checks.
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
