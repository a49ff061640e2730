/*
 * Unlike Fresco's hierarchy, there is no placeholder, progress or retry image, rounding is circle
 * or nothing, and a non-round image is a plain BitmapDrawable scaled by the ImageView's own scale
 * type, not by Fresco's default centre crop.
 */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Stand-in for Fresco's GenericDraweeHierarchy: turns a decoded image into what a drawee view
 * shows (rounded as a circle and faded in as its builder said), and gives the failure image.
 */
public class GenericDraweeHierarchy {
	private final Resources resources;
	private final RoundingParams roundingParams;
	private final int fadeDuration;
	private final Drawable failureImage;

	GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
		this.resources = builder.resources;
		this.roundingParams = builder.roundingParams;
		this.fadeDuration = builder.fadeDuration;
		this.failureImage = builder.failureImage;
	}

	/** Null when none was set. */
	public Drawable getFailureImage() {
		return failureImage;
	}

	/** The drawable showing bitmap: a circle when rounding asks for it, fading in when a fade is set. */
	public Drawable buildImageDrawable(Bitmap bitmap) {
		Drawable image = roundingParams != null && roundingParams.getRoundAsCircle()
				? new CircleBitmapDrawable(bitmap)
				: new BitmapDrawable(resources, bitmap);
		if (fadeDuration <= 0) {
			return image;
		}
		// With no placeholder layer underneath, the image fades in from transparent.
		TransitionDrawable fade = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), image });
		fade.setCrossFadeEnabled(true);
		fade.startTransition(fadeDuration);
		return fade;
	}

	/** A bitmap centre-cropped into the circle inscribed in its bounds. */
	private static final class CircleBitmapDrawable extends Drawable {
		private final Bitmap bitmap;
		private final BitmapShader shader;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Matrix matrix = new Matrix();

		CircleBitmapDrawable(Bitmap bitmap) {
			this.bitmap = bitmap;
			this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
					bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
			shader.setLocalMatrix(matrix);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return bitmap.getWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			return bitmap.getHeight();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
