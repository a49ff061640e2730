/*
 * Serves the pages of the full-screen viewer, one PhotoView per image in a JSON array.
 * instantiateItem adds the page, tells the dialog a load started and starts a new thread per page.
 * The thread reads the image bounds, picks a power-of-two sample size and decodes. It then posts
 * the drawable to the main thread, where the page shows it and the dialog receives onLoadSuccess
 * and onDrawableLoaded. The save button also reads getImageUrl, so saving and display resolve a
 * page's url the same way.
 */
package me.ixvelin.addWeixin.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.photoview.PhotoView;

/**
 * One zoomable page per image of the viewer. Each page loads images[i].url (a web URL or a local
 * path) off the main thread, scaled down to about the screen size, and then hands the drawable to
 * the dialog, which sets the page's zoom limits.
 */
class ImagePagerAdapter extends PagerAdapter {

    final FullScreenImagePagerDialog dialog;
    private JSONArray images;
    /**
     * Bound to the main looper because the decode threads may touch the PhotoView and the dialog
     * only through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImagePagerAdapter(FullScreenImagePagerDialog dialog) {
        this.dialog = dialog;
    }

    public void setImages(JSONArray images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * The url of the image at position ("url", else "icon.url"), or null when there is none.
     */
    String getImageUrl(int position) {
        // A null array or an out-of-range position, such as the pager's index in an empty array,
        // yields null rather than an exception.
        if (images == null || position < 0 || position >= images.size()) {
            return null;
        }
        JSONObject item = images.getJSONObject(position);
        if (item == null) {
            return null;
        }
        String url = item.getString("url");
        // The icon is consulted only when "url" is empty; for {"url":"","icon":{"url":"a.jpg"}}
        // the result is "a.jpg".
        if (StringUtils.isEmpty(url) && item.getJSONObject("icon") != null) {
            url = item.getJSONObject("icon").getString("url");
        }
        return url;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its PhotoView, so the two are matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getImageUrl(position);
        // A page with no url stays blank, and the dialog is not told that a load started.
        if (!StringUtils.isEmpty(url)) {
            dialog.onLoadStart();
            // The screen size at creation time is the lower bound that the decoder scales toward.
            int width = container.getResources().getDisplayMetrics().widthPixels;
            int height = container.getResources().getDisplayMetrics().heightPixels;
            new Thread(new LoadTask(photoView, url, width, height)).start();
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Decodes the image in the background and shows it on the main thread.
     */
    private class LoadTask implements Runnable {
        final PhotoView view;
        final String url;
        final int maxWidth;
        final int maxHeight;

        LoadTask(PhotoView view, String url, int maxWidth, int maxHeight) {
            this.view = view;
            this.url = url;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // Bounds-only decoding fills outWidth and outHeight without pixels. open() runs
                // once per decode, so a web image is fetched twice: once here, once for the
                // pixels.
                decode(bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The sample size doubles while both halved sides stay at least the screen size; a
                // 4320×7680 image on a 1080×1920 screen stops at 4 and decodes to 1080×1920.
                while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                        && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                    options.inSampleSize *= 2;
                }
                bitmap = decode(options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            // A failed download or decode posts nothing, so the page stays empty and the dialog
            // gets no success call.
            if (loaded == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = new BitmapDrawable(view.getResources(), loaded);
                    // The page already holds the drawable when the dialog is told about it.
                    view.setImageDrawable(drawable);
                    dialog.onLoadSuccess(drawable);
                    dialog.onDrawableLoaded(drawable, view);
                }
            });
        }

        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            InputStream in = open();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
        }

        private InputStream open() throws IOException {
            if (url.startsWith("/")) {
                return new FileInputStream(url);
            }
            if (url.startsWith("file://")) {
                return new FileInputStream(Uri.parse(url).getPath());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            return connection.getInputStream();
        }
    }
}
