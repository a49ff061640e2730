/*
 * Routes a tap on the photo view outside the image to ShowBigImage.onBackPressed, the same exit
 * path the back key takes.
 */
package com.chat;

import android.view.View;

import me.ixvelin.addWeixin.widget.photoview.OnViewTapListener;

/**
 * A tap beside the image closes the viewer, as the back key does.
 */
class ViewTapListener implements OnViewTapListener {
    final ShowBigImage activity;

    ViewTapListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.onBackPressed();
    }
}
