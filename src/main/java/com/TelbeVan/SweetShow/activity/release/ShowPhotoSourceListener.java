/*
 * Shows a TipDialog for choosing a photo source. The title view is wired to the album picker and
 * the content view to the camera, each through a listener that closes the dialog and then calls
 * the activity.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class ShowPhotoSourceListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;

    ShowPhotoSourceListener(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click.
        TipDialog dialog = new TipDialog(activity);
        dialog.getTitleView().setText("本地相册");
        dialog.getContentView().setText("拍照");
        dialog.getCancelView().setText("取消");
        dialog.getTitleView().setOnClickListener(new LocalAlbumOptionListener(this, dialog));
        dialog.getContentView().setOnClickListener(new TakePhotoOptionListener(this, dialog));
        dialog.show();
    }
}
