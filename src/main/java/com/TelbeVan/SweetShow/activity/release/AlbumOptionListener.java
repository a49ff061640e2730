package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class AlbumOptionListener implements View.OnClickListener {

    final PhotoSourceDialogListener owner;
    final TipDialog dialog;

    AlbumOptionListener(PhotoSourceDialogListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Despite the class name, this calls openVideoPicker, not openAlbumPicker.
        dialog.dismiss();
        owner.activity.openVideoPicker();
    }
}
