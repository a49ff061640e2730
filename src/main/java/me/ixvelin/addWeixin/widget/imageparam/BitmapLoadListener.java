package me.ixvelin.addWeixin.widget.imageparam;

import me.ixvelin.addWeixin.image.InstrumentedDraweeView;

/**
 * Told when the image of an ImageParams has been decoded and set on its view (see
 * ImageParams.setBitmapLoadListener).
 */
public interface BitmapLoadListener {

    /**
     * width and height are the decoded image's size in pixels; view shows it now.
     */
    void onBitmapLoaded(int width, int height, InstrumentedDraweeView view);
}
