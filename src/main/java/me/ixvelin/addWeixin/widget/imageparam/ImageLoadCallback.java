/*
 * Implements every step of the imageload listener by writing one debug line under the same tag and
 * doing nothing else; it changes no view. A loader that reports only the final size goes through
 * the inherited onBitmapLoaded default, which logs a size line and then a loaded line.
 */
package me.ixvelin.addWeixin.widget.imageparam;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.imageload.BitmapLoadListener;

/**
 * The loader's own load callback (FrescoImageLoader hands it to every view it loads into): it
 * writes each step of a load to the log.
 */
public class ImageLoadCallback implements BitmapLoadListener {
    /**
     * Shared by every log line, so all load steps can be filtered under one tag.
     */
    private static final String TAG = "ImageLoad";

    @Override
    public void onLoadStart() {
        Logger.d(TAG, "start");
    }

    @Override
    public void onLoadProgress(float progress) {
        Logger.d(TAG, "progress " + progress);
    }

    @Override
    public void onLoadSuccess(Drawable drawable) {
        Logger.d(TAG, "loaded " + drawable);
    }

    @Override
    public void onImageSize(int width, int height, ImageView view) {
        Logger.d(TAG, "size " + width + "x" + height + " in " + view);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, ImageView imageView) {
        Logger.d(TAG, "shown " + drawable + " in " + imageView);
    }
}
