/*
 * Extends the one-method size listener with finer load steps and bridges the two with a default
 * onBitmapLoaded. An implementer therefore writes only the step methods, and a loader that reports
 * just the final size still reaches them. The bridge passes the InstrumentedDraweeView on as a
 * plain ImageView.
 */
package me.ixvelin.addWeixin.widget.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import me.ixvelin.addWeixin.image.InstrumentedDraweeView;

/**
 * The load callback of an image shown in a view, step by step. A loader that reports only the
 * final size (imageparam.BitmapLoadListener.onBitmapLoaded) reaches onImageSize and onLoadSuccess.
 */
public interface BitmapLoadListener extends
        me.ixvelin.addWeixin.widget.imageparam.BitmapLoadListener {

    /**
     * Loading has started.
     */
    void onLoadStart();

    /**
     * progress runs from 0 to 1 while the image is fetched.
     */
    void onLoadProgress(float progress);

    /**
     * The image is loaded; drawable is what the view shows.
     */
    void onLoadSuccess(Drawable drawable);

    /**
     * The loaded image is width x height pixels and shown in view.
     */
    void onImageSize(int width, int height, ImageView view);

    /**
     * drawable has been set on imageView.
     */
    void onDrawableLoaded(Drawable drawable, ImageView imageView);

    @Override
    default void onBitmapLoaded(int width, int height, InstrumentedDraweeView view) {
        // Size first, then success with whatever drawable the view holds at that moment.
        // onLoadStart, onLoadProgress and onDrawableLoaded are never called through this path.
        onImageSize(width, height, view);
        onLoadSuccess(view.getDrawable());
    }
}
