/*
 * Album choice of the video source dialog. The dialog closes first, then the activity held by the
 * owning ShowVideoSourceListener opens its video picker.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.view.View;

import me.ixvelin.addWeixin.dialog.TipDialog;

class PickVideoOptionListener implements View.OnClickListener {

    final ShowVideoSourceListener owner;
    final TipDialog dialog;

    PickVideoOptionListener(ShowVideoSourceListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This picks a video, not an image from the album.
        dialog.dismiss();
        owner.activity.openVideoPicker();
    }
}
