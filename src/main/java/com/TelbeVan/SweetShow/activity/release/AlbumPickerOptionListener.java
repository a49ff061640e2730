/*
 * Click handler for a TipDialog option. It dismisses the dialog first and then opens the album
 * picker through the held activity.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class AlbumPickerOptionListener implements View.OnClickListener {

    final BaseReleaseStateActivity activity;
    final TipDialog dialog;

    AlbumPickerOptionListener(BaseReleaseStateActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openAlbumPicker();
    }
}
