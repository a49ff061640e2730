/*
 * Unlike Fresco's controller, this one keeps no memory or disk cache, so every attach decodes the
 * source again, and it decodes on the main thread rather than on background executors; a large
 * local image therefore blocks the UI while it loads.
 */
package com.facebook.drawee.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Fresco's AbstractDraweeController, a plain renderer: once set on a drawee view it
 * loads its image on the main looper and shows it through the view's hierarchy. Local images
 * (file://, content://, res:///id, or a bare path) are decoded (down to the resize options, when
 * set); the listener then gets onFinalImageSet with the decoded bitmap's size. Anything else
 * (e.g. http) is not fetched: the hierarchy's failure image is shown and the listener gets
 * onFailure.
 */
public class AbstractDraweeController {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String id;
	private Context context;
	private Uri source;
	private ResizeOptions resizeOptions;
	private Object callerContext;
	private ControllerListener listener;
	private SimpleDraweeView view;
	private int generation;

	AbstractDraweeController() {
	}

	/** Takes the builder's settings; a controller being reused first releases what it showed. */
	void initialize(Context context, Uri source, ResizeOptions resizeOptions, Object callerContext,
			ControllerListener listener) {
		release();
		this.id = String.valueOf(NEXT_ID.getAndIncrement());
		this.context = context;
		this.source = source;
		this.resizeOptions = resizeOptions;
		this.callerContext = callerContext;
		this.listener = listener;
	}

	/** Called by the view the controller is set on: submits the request. */
	public void onAttach(final SimpleDraweeView view) {
		this.view = view;
		final int submitted = ++generation;
		view.setImageDrawable(null);
		if (listener != null) {
			listener.onSubmit(id, callerContext);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (submitted == generation && AbstractDraweeController.this.view == view && view.getController() == AbstractDraweeController.this) {
					load(view);
				}
			}
		});
	}

	/** Called by the view when another controller replaces this one. */
	public void onDetach() {
		release();
	}

	private void release() {
		if (view == null) {
			return;
		}
		generation++;
		view = null;
		if (listener != null) {
			listener.onRelease(id);
		}
	}

	private void load(SimpleDraweeView view) {
		Bitmap bitmap;
		try {
			bitmap = decode();
		} catch (IOException | RuntimeException e) {
			fail(view, e);
			return;
		}
		GenericDraweeHierarchy hierarchy = view.getHierarchy();
		Drawable image = hierarchy.buildImageDrawable(bitmap);
		view.setImageDrawable(image);
		if (listener != null) {
			// Decoded images are still ones: there is no animation to hand over.
			listener.onFinalImageSet(id, new CloseableStaticBitmap(bitmap), null);
		}
	}

	private void fail(SimpleDraweeView view, Throwable throwable) {
		Drawable failureImage = view.getHierarchy().getFailureImage();
		if (failureImage != null) {
			view.setImageDrawable(failureImage);
		}
		if (listener != null) {
			listener.onFailure(id, throwable);
		}
	}

	private Bitmap decode() throws IOException {
		if (source == null) {
			throw new IOException("no image source");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (resizeOptions != null && resizeOptions.width > 0 && resizeOptions.height > 0) {
			options.inJustDecodeBounds = true;
			decode(options);
			options.inJustDecodeBounds = false;
			int sample = 1;
			while (options.outWidth / (sample * 2) >= resizeOptions.width && options.outHeight / (sample * 2) >= resizeOptions.height) {
				sample *= 2;
			}
			options.inSampleSize = sample;
		}
		Bitmap bitmap = decode(options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + source);
		}
		return bitmap;
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException {
		InputStream in = open();
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private InputStream open() throws IOException {
		String scheme = source.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return new FileInputStream(source.getPath());
		}
		if ("content".equals(scheme)) {
			InputStream in = context.getContentResolver().openInputStream(source);
			if (in == null) {
				throw new IOException("cannot open " + source);
			}
			return in;
		}
		if ("res".equals(scheme)) {
			return context.getResources().openRawResource(Integer.parseInt(source.getLastPathSegment()));
		}
		throw new IOException("not a local image, nothing fetched: " + source);
	}
}
