/*
 * Click listener that dismisses the FullScreenImagePagerDialog it was built with.
 */
package me.ixvelin.addWeixin.dialog;

import android.view.View;

/**
 * Closes the image viewer.
 */
class CancelClickListener implements View.OnClickListener {
    final FullScreenImagePagerDialog dialog;

    CancelClickListener(FullScreenImagePagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
