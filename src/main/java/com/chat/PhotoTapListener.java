/*
 * Routes a tap on the displayed image to ShowBigImage.onBackPressed, so a tap closes the viewer
 * through the same code as the back key.
 */
package com.chat;

import android.view.View;

import me.ixvelin.addWeixin.widget.photoview.OnPhotoTapListener;

/**
 * A tap on the image closes the viewer, as the back key does.
 */
class PhotoTapListener implements OnPhotoTapListener {
    final ShowBigImage activity;

    PhotoTapListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.onBackPressed();
    }
}
