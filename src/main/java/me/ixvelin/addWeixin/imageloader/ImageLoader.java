/*
 * displayImage turns an ImageParams into one source string, picks a target size and combines both
 * into a cache key, so the same file decoded at two sizes is stored twice. The pending map records
 * the key each view last asked for. finish checks against it, so a slow decode cannot overwrite a
 * newer image in a reused view. Resource requests decode on the caller's thread. All other sources
 * go through one shared daemon worker and post back through mainHandler. Decoding takes two
 * passes: first the bounds, then a power-of-two sample size.
 */
package me.ixvelin.addWeixin.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.ixvelin.addWeixin.image.InstrumentedDraweeView;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.imageparam.BitmapLoadListener;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * The app's own decoder for local images (requests with useLocalLoader / isLocal): a resource id,
 * a file path or a content:// uri, decoded down to the view's size (or the screen's, before the
 * view is laid out). Resources are decoded at once, as ImageView.setImageResource would; files on
 * a background thread, and shown on the main thread unless the view has been given another
 * request meanwhile. Cacheable requests keep the decoded bitmap in memory. Web URLs are not
 * fetched here: they show the request's failure image.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Thumbnail requests decode for a 200×200 target whatever the view's size.
     */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Shared by all ImageLoader instances and capped at an eighth of the maximum heap, counted in
     * bytes through sizeOf. Example: a 256 MB heap gives a 32 MB budget. The min keeps the cast to
     * int from overflowing.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The bitmap's pixel bytes, e.g. 1000×500 at 4 bytes per pixel is 4000 row bytes × 500
            // = 2,000,000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * One thread, so decodes run one after another in submission order; daemon so it never keeps
     * the process alive on its own.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The source each view was last asked to show; a decode finishing for an older one is dropped.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    public ImageLoader() {
    }

    public void displayImage(final ImageParams params, final ImageView view) {
        final Context context = view.getContext();
        final String source = sourceOf(params);
        // Clearing pending also makes any decode still running for this view be dropped in finish.
        if (source == null) {
            pending.remove(view);
            showFailure(params, view);
            return;
        }
        int[] size = targetSize(params, view);
        final int width = size[0];
        final int height = size[1];
        final String key = source + "@" + width + "x" + height;

        Bitmap cached = params.isCacheable() ? cache.get(key) : null;
        if (cached != null) {
            // Removing the view's entry stops an older decode still in flight from replacing this
            // cached bitmap.
            pending.remove(view);
            show(params, view, cached, false);
            return;
        }
        // Set before decoding so finish can tell whether this request is still the view's latest.
        pending.put(view, key);
        if (params.getResourceId() != 0) {
            // Resources decode at once on this thread; finish's pending check then passes, since
            // the key was just stored.
            Bitmap bitmap = decodeQuietly(context, source, width, height);
            if (bitmap != null && params.isCacheable()) {
                cache.put(key, bitmap);
            }
            finish(params, view, key, bitmap);
            return;
        }
        // Blanks the view while decoding so a reused view does not keep showing its previous
        // image.
        view.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; LruCache is thread-safe, so storing here needs no
                // extra locking.
                final Bitmap bitmap = decodeQuietly(context, source, width, height);
                if (bitmap != null && params.isCacheable()) {
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(params, view, key, bitmap);
                    }
                });
            }
        });
    }

    private void finish(ImageParams params, ImageView view, String key, Bitmap bitmap) {
        // A different or missing key means the view got another request since; the result is
        // dropped, though a cacheable bitmap stays in the cache.
        if (!key.equals(pending.get(view))) {
            return;
        }
        pending.remove(view);
        if (bitmap == null) {
            showFailure(params, view);
        } else {
            // Only fresh decodes may fade in; cache hits are shown with fadeIn false.
            show(params, view, bitmap, params.fadeIn);
        }
    }

    private void show(ImageParams params, ImageView view, Bitmap bitmap, boolean fadeIn) {
        Drawable image = new BitmapDrawable(view.getResources(), bitmap);
        if (fadeIn) {
            // Cross-fades from a transparent layer to the image over 200 ms.
            TransitionDrawable fade = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), image });
            fade.setCrossFadeEnabled(true);
            view.setImageDrawable(fade);
            fade.startTransition(200);
        } else {
            view.setImageDrawable(image);
        }
        BitmapLoadListener listener = params.getBitmapLoadListener();
        // The listener is only called for InstrumentedDraweeView views; it gets the decoded
        // bitmap's size, not the view's.
        if (listener != null && view instanceof InstrumentedDraweeView) {
            listener.onBitmapLoaded(bitmap.getWidth(), bitmap.getHeight(), (InstrumentedDraweeView) view);
        }
    }

    private void showFailure(ImageParams params, ImageView view) {
        if (params.hasFailureImage()) {
            view.setImageResource(params.getFailureImageId());
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * res:///id, file:///path or content://..., or null for a request with nothing local to show.
     */
    private static String sourceOf(ImageParams params) {
        // Precedence is resource id, then local path, then a web URL with a local scheme; http or
        // https URLs give null and show the failure image.
        if (params.getResourceId() != 0) {
            return "res:///" + params.getResourceId();
        }
        String local = params.getLocalPath();
        if (local != null && local.length() > 0) {
            return local.startsWith("content://") ? local : Uri.fromFile(new java.io.File(local)).toString();
        }
        String web = params.getWebUrl();
        if (web != null && (web.startsWith("file://") || web.startsWith("content://") || web.startsWith("res:"))) {
            return web;
        }
        return null;
    }

    private static int[] targetSize(ImageParams params, ImageView view) {
        if (params.thumbnail) {
            return new int[] { THUMBNAIL_SIZE, THUMBNAIL_SIZE };
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out yet reports 0, so the screen size is used instead.
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new int[] { width, height };
    }

    private static Bitmap decodeQuietly(Context context, String source, int width, int height) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
            // no bitmap.
            decode(context, source, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving still covers the target in both
            // directions. Example: 4000×3000 for 1000×700 gives 2 (2000×1500), then 4 (1000×750);
            // 8 would give 500 wide, so it stays 4.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            // decodeStream gives null for data that is not an image, which finish shows as a
            // failure.
            return decode(context, source, options);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "cannot decode " + source + ": " + e);
            return null;
        }
    }

    private static Bitmap decode(Context context, String source, BitmapFactory.Options options) throws IOException {
        // Each pass opens its own stream, because the bounds pass has already consumed the first
        // one.
        InputStream in = open(context, Uri.parse(source));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            return context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        }
        if ("content".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }
        return new FileInputStream(uri.getPath());
    }
}
