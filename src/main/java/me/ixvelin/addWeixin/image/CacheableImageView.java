/*
 * Adds no behaviour of its own: the three constructors forward to InstrumentedDraweeView, so the
 * view can be built in code or inflated from XML with attributes and a default style.
 */
package me.ixvelin.addWeixin.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of layouts and cells: FrescoImageLoader shows an ImageParams in it.
 */
public class CacheableImageView extends InstrumentedDraweeView {

    public CacheableImageView(Context context) {
        super(context);
    }

    public CacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
