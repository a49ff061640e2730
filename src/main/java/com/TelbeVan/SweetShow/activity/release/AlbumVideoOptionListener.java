package com.TelbeVan.SweetShow.activity.release;

import me.ixvelin.addWeixin.dialog.TipDialog;

/**
 * The "from the album" option of the video source dialog: the same as VideoPickerOptionListener,
 * under the name the dialog uses.
 */
class AlbumVideoOptionListener extends VideoPickerOptionListener {

    AlbumVideoOptionListener(BaseReleaseStateActivity activity, TipDialog dialog) {
        super(activity, dialog);
    }
}
