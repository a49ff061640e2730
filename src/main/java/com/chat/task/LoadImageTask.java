/*
 * Loads one image for the big-image viewer: onPreExecute shows the progress bar, doInBackground
 * runs decodeScaledBitmap on a worker thread, and onPostExecute hides the bar, then caches and
 * shows the bitmap or shows the default drawable. decodeScaledBitmap is static and is also used by
 * ImageDownloadCallback for downloaded files.
 */
package com.chat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.TelbeVan.SweetShow.R;
import com.chat.utils.ImageCache;

import me.ixvelin.addWeixin.widget.photoview.PhotoView;

/**
 * Decodes an image file off the main thread, scaled down to about the given size, shows it in the
 * view and keeps it in the ImageCache. The progress bar shows while it loads; a file that cannot
 * be decoded shows the default image.
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    private final Activity activity;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadImageTask(Activity activity, String path, PhotoView photoView, ProgressBar progressBar,
                         int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        // The progress bar is optional; a null one is neither shown nor hidden.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeScaledBitmap(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The bar is hidden even when the activity is finishing, but the result is then neither
        // cached nor shown.
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        } else {
            photoView.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * The image at path, sampled down by a power of two while both sides stay at least the
     * requested size; null when the file is no image.
     */
    public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A zero or negative requested size keeps sample 1, decoding at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles while a further halving still covers the request: a 2000x1500 file asked at
            // 400x300 goes 1, 2, 4 (500x375) and stops before 8 (250x187).
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
