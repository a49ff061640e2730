/*
 * Shows a TipDialog for choosing a video source, using the dialog's title and content views as the
 * two options. The title records with the camera, and the content picks from the album.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class ShowVideoSourceListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;

    ShowVideoSourceListener(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TipDialog dialog = new TipDialog(activity);
        dialog.getTitleView().setText("从摄像头拍摄");
        dialog.getContentView().setText("从相册中选择");
        dialog.getCancelView().setText("取消");
        // Each option listener gets this listener and the dialog, so it can dismiss the dialog and
        // reach the activity through owner.
        dialog.getTitleView().setOnClickListener(
                                               new RecordVideoOptionListener(
                                                       this, dialog));
        dialog.getContentView().setOnClickListener(
                                               new PickVideoOptionListener(
                                                       this, dialog));
        dialog.show();
    }
}
