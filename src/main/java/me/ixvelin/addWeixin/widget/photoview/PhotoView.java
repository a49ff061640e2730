/*
 * Draws a zoomable image by keeping the ImageView in MATRIX mode and setting its image matrix to
 * baseMatrix followed by suppMatrix. baseMatrix is rebuilt to fit the drawable whenever the
 * drawable or the view size changes, and that also drops any zoom. suppMatrix collects pinch,
 * double-tap and drag changes, and each change is followed by checkBounds and then applyMatrix.
 * onTouchEvent feeds a ScaleGestureDetector for pinch and a GestureDetector for drags and taps,
 * and on each down it decides whether the parent may intercept: only while the image is not zoomed
 * past the fit.
 */
package me.ixvelin.addWeixin.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import me.ixvelin.addWeixin.image.CacheableImageView;

/**
 * An image view that zooms: pinch to scale between the min and max scale, double tap to step
 * through min, mid and max, drag to move a zoomed image (a drag past its edge is left to the
 * parent, e.g. a pager). At scale 1 the image fits the view. A single tap on the image goes to the
 * OnPhotoTapListener (with the tap's place as a fraction of the image), one beside it to the
 * OnViewTapListener.
 */
public class PhotoView extends CacheableImageView {
    /**
     * Zoom bounds relative to the fit. setMinScale and setMidScale keep min <= mid <= max by
     * raising the higher bounds.
     */
    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;
    private boolean zoomable = true;

    /** Fits the drawable into the view (centred). */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix for base followed by supp; applyMatrix and displayRect each rebuild it before
     * use.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues in getScale, reused on every call.
     */
    private final float[] values = new float[9];
    /**
     * Reused by displayRect, so every call returns this same object and overwrites what an earlier
     * call returned.
     */
    private final RectF rect = new RectF();

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super is called because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Example: setMinScale(2) with mid 1.75 and max 3 leaves mid at 2 and max at 3.
     */
    public void setMinScale(float scale) {
        this.minScale = scale;
        if (midScale < minScale) {
            midScale = minScale;
        }
        if (maxScale < midScale) {
            maxScale = midScale;
        }
    }

    public void setMidScale(float scale) {
        this.midScale = scale;
        if (maxScale < midScale) {
            maxScale = midScale;
        }
    }

    /**
     * Unlike the other two setters, this one moves no other bound.
     */
    public void setMaxScale(float scale) {
        this.maxScale = scale;
    }

    /**
     * false shows the image fitted and ignores zoom gestures (taps still count).
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            // Dropping suppMatrix returns the image to the fit at once; baseMatrix is kept.
            suppMatrix.reset();
            applyMatrix();
        }
    }

    /**
     * Zooms to scale (relative to the fit) around the point (focalX, focalY) of the view.
     */
    public void setScale(float scale, float focalX, float focalY) {
        if (getDrawable() == null) {
            return;
        }
        // The zoom is applied as a ratio to the current scale: going from 1.75 to 3 gives a factor
        // of about 1.71. Unlike a pinch, the value is not clamped to minScale or maxScale here.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        // Bounds are corrected before drawing, so zooming around a point near an edge does not
        // leave a gap.
        checkBounds();
        applyMatrix();
    }

    /**
     * The current zoom relative to the fit (1 = fitted).
     */
    private float getScale() {
        suppMatrix.getValues(values);
        // For a matrix built only from scales and translations MSKEW_Y is 0, so this is MSCALE_X.
        // For example, after one double tap from the fit it is 1.75.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom is drawn through the image matrix, so the scale type stays MATRIX.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts at the fit with no zoom.
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so a resize rebuilds it and drops the zoom.
        resetZoom();
    }

    private void resetZoom() {
        if (baseMatrix == null) {
            // Called from the super constructor, before the fields exist.
            return;
        }
        updateBaseMatrix();
        suppMatrix.reset();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Content size without padding. A view that has not been laid out yet gives 0 or less,
        // which leaves baseMatrix as the identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER scales uniformly to fit inside and then centres: a 2000x1000 drawable in a
        // 1000x1000 area becomes 1000x500, moved down by 250.
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        // Base first, then supp: the user's zoom and pan act in view coordinates on the already
        // fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * The image's rectangle on screen, or null without an image.
     */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Maps the drawable's own bounds through the full matrix to get its place in view
        // coordinates.
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image filling the view where it can, and centred where it is smaller.
     */
    private void checkBounds() {
        RectF bounds = displayRect();
        if (bounds == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Horizontally, an image narrower than the view is centred, and a wider one has any gap at
        // its left or right edge closed. Example: in a view 1000 wide, an image 800 wide at left
        // 50 gives dx = (1000-800)/2 - 50 = 50; an image 2000 wide at left 100 gives dx = -100.
        if (bounds.width() <= viewWidth) {
            dx = (viewWidth - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < viewWidth) {
            dx = viewWidth - bounds.right;
        }
        // The same rules apply vertically.
        if (bounds.height() <= viewHeight) {
            dy = (viewHeight - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < viewHeight) {
            dy = viewHeight - bounds.bottom;
        }
        // The correction goes into suppMatrix, so it stays with the zoom.
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Pinch events are fed only when zooming applies, and the event then counts as handled
        // even if no pinch happens.
        if (zoomable && getDrawable() != null) {
            scaleDetector.onTouchEvent(event);
            handled = true;
        }
        // The gesture detector always gets the event, so taps still work with zoom off.
        handled |= gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // At the fit (scale up to 1.01) the parent, for example a pager, may take a swipe.
                // Once zoomed, the parent is told to keep out so that drags pan the image;
                // onScroll can hand the gesture back later.
                parent.requestDisallowInterceptTouchEvent(zoomable && getScale() > 1.01f);
            }
            // Consuming the down makes this view receive the rest of the gesture.
            return true;
        }
        return handled || super.onTouchEvent(event);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Clamping keeps the result inside minScale..maxScale. For example, at 2.9 with a
            // factor of 1.1 the target 3.19 is replaced by a factor of 3/2.9.
            float target = getScale() * factor;
            if (target < minScale) {
                factor = minScale / getScale();
            } else if (target > maxScale) {
                factor = maxScale / getScale();
            }
            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBounds();
            applyMatrix();
            return true;
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // No panning while a pinch runs; the scale listener moves the image then.
            if (!zoomable || getDrawable() == null || scaleDetector.isInProgress()) {
                return false;
            }
            RectF before = displayRect();
            if (before == null) {
                return false;
            }
            // left and right are copied because displayRect returns the same reused rect, and the
            // second call overwrites it.
            float left = before.left;
            float right = before.right;
            suppMatrix.postTranslate(-distanceX, -distanceY);
            checkBounds();
            applyMatrix();
            RectF after = displayRect();
            // At an edge the drag cannot move the image on sideways: the parent may take it.
            boolean stuck = after != null && after.left == left && after.right == right && distanceX != 0;
            ViewParent parent = getParent();
            if (parent != null && stuck) {
                // Lets the parent intercept the rest of this gesture, so a pager can turn the
                // page.
                parent.requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!zoomable || getDrawable() == null) {
                return false;
            }
            float scale = getScale();
            float next;
            // Cycles min -> mid -> max -> min, and the 0.01 margin treats a scale just under a
            // bound as reached. From the fit: 1 -> 1.75 -> 3 -> 1.
            if (scale < midScale - 0.01f) {
                next = midScale;
            } else if (scale < maxScale - 0.01f) {
                next = maxScale;
            } else {
                next = minScale;
            }
            setScale(next, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            RectF bounds = displayRect();
            // The tap's place as a fraction of the shown image: with bounds at left 100 and width
            // 800, a tap at x 500 gives 0.5.
            if (bounds != null && bounds.contains(e.getX(), e.getY())) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - bounds.left) / bounds.width(),
                            (e.getY() - bounds.top) / bounds.height());
                    return true;
                }
            }
            // Reached by taps outside the image, or inside it when no photo tap listener is set.
            if (viewTapListener != null) {
                viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }
            // With no listener set, the tap becomes an ordinary click.
            return performClick();
        }
    }
}
