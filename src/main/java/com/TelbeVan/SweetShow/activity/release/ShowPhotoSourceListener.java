package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

/**
 * Shows the photo source choice. The title and content rows of the TipDialog act as the two
 * options; the cancel row only gets a label here.
 */
class ShowPhotoSourceListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;

    ShowPhotoSourceListener(BaseReleaseStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TipDialog localDialog = new TipDialog(activity);
        localDialog.getTitleView().setText("本地相册");
        localDialog.getContentView().setText("拍照");
        localDialog.getCancelView().setText("取消");
        // Each option gets the dialog so it can dismiss it before starting its own action.
        localDialog.getTitleView().setOnClickListener(new LocalAlbumOptionListener(this, localDialog));
        localDialog.getContentView().setOnClickListener(new TakePhotoOptionListener(this, localDialog));
        localDialog.show();
    }
}
