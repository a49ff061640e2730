/*
 * Camera choice of the video source dialog. It dismisses the dialog and then asks the activity
 * held by ShowVideoSourceListener to open the recorder.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class RecordVideoOptionListener implements View.OnClickListener {

    final ShowVideoSourceListener owner;
    final TipDialog dialog;

    RecordVideoOptionListener(ShowVideoSourceListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This records a video, not a photo with the camera.
        dialog.dismiss();
        owner.activity.openRecorder();
    }
}
