/*
 * Handles the save choice wired to the result dialog's title view; paths are rebuilt from
 * outputDir, the prefixes and the activity's timestamp.
 */
package com.TelbeVan.SweetShow.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

/**
 * Save choice from the result dialog. Closes the dialog, then returns the same extras under the
 * same keys as SaveListener, with RESULT_OK.
 */
class SaveConfirmListener implements View.OnClickListener {
    final ResultDialogListener owner;
    final TipDialog dialog;

    SaveConfirmListener(ResultDialogListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        this.dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("Video_url", this.owner.activity.outputDir + this.owner.activity.videoPrefix + String.valueOf(this.owner.activity.timestamp) + ".mp4");
        // Set whether or not saveThumbnail wrote a file; it writes none when no bitmap is
        // produced, so callers should check that the file exists.
        intent.putExtra("Video_thumbnail_path", this.owner.activity.outputDir + this.owner.activity.thumbPrefix + String.valueOf(this.owner.activity.timestamp) + ".jpeg");
        // Width and height come from the preview's video size, the same size startRecording gave
        // the recorder and saveThumbnail used.
        intent.putExtra("videoHeight", this.owner.activity.preview.getVideoSize().getHeight());
        intent.putExtra("videoWidth", this.owner.activity.preview.getVideoSize().getWidth());
        this.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.activity.finish();
    }
}
