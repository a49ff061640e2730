/*
 * Camera choice of the photo source dialog. It dismisses the dialog, then calls openCamera on the
 * activity held by the owning ShowPhotoSourceListener.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class TakePhotoOptionListener implements View.OnClickListener {

    final ShowPhotoSourceListener owner;
    final TipDialog dialog;

    TakePhotoOptionListener(ShowPhotoSourceListener owner,
                            TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.openCamera();
    }
}
