package me.ixvelin.addWeixin.widget.photoview;

import android.view.View;

/**
 * Told of a single tap on a PhotoView outside its image (or anywhere, when no photo tap listener
 * is set).
 */
public interface OnViewTapListener {

    /**
     * x and y are the tap's place in the view, in pixels.
     */
    void onViewTap(View view, float x, float y);
}
