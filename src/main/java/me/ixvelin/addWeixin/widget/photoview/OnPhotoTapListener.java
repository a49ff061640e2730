package me.ixvelin.addWeixin.widget.photoview;

import android.view.View;

/**
 * Told of a single tap on the image of a PhotoView.
 */
public interface OnPhotoTapListener {

    /**
     * x and y place the tap on the image, each from 0 (left/top edge) to 1 (right/bottom edge).
     */
    void onPhotoTap(View view, float x, float y);
}
