/*
 * SimpleDraweeView that carries its own DraweeControllerListener, built in every constructor.
 * Loads started through setImageURI, or through FrescoImageLoader (which attaches getListener()),
 * therefore report the final image size to bitmapLoadListener. It also stores the ImageParams of
 * the last Fresco load.
 */
package me.ixvelin.addWeixin.image;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ixvelin.addWeixin.widget.imageparam.BitmapLoadListener;
import me.ixvelin.addWeixin.widget.imageparam.ImageLoadCallback;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

public class InstrumentedDraweeView extends SimpleDraweeView {
    private ImageParams imageParams;
    private ControllerListener controllerListener;

    public InstrumentedDraweeView(Context context) {
        super(context);
        initListener();
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public InstrumentedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initListener();
    }

    private void initListener() {
        this.controllerListener = new DraweeControllerListener(this);
    }


    /**
     * Called by FrescoImageLoader with the resolved URL before each Fresco request is built; it
     * does nothing here.
     */
    public void onLoadStart(String uri, ImageLoadCallback listener) {

    }

    public ControllerListener getListener() {
        return controllerListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Package-private so that DraweeControllerListener reads it directly; it is set from the
     * params on each Fresco load, and null means no size callback.
     */
    BitmapLoadListener bitmapLoadListener;

    public void setBitmapLoadListener(BitmapLoadListener listener) {
        bitmapLoadListener = listener;
    }

    public void setImageParam(ImageParams params) {
        this.imageParams = params;
    }

    /**
     * Builds the controller as the parent would, reusing the old one, but attaches this view's
     * listener when the builder is an AbstractDraweeControllerBuilder, so plain URI loads also
     * report sizes.
     */
    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        SimpleDraweeControllerBuilder builder = getControllerBuilder().setUri(uri)
                .setCallerContext(callerContext).setOldController(getController());
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).setControllerListener(controllerListener);
        }
        setController(builder.build());

    }


}
