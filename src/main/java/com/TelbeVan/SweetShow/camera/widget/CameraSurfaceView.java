/*
 * SurfaceView that shows a legacy Camera preview, resizes itself to the preview's aspect ratio and
 * turns a tap into an auto-focus area. The preview starts either from surfaceCreated or from
 * startPreview, which surfaceChanged also calls. Both paths attach the holder, run configureCamera
 * and then start the preview. configureCamera asks CameraUtil for a video size and a matching
 * preview size, sets this view to screen width by width times the ratio, and writes the preview
 * size and flash mode to the camera. The camera field is shared by every path, and flashMode takes
 * effect only at the next configure. surfaceCreated calls the listener, so setListener must come
 * first.
 */
package com.TelbeVan.SweetShow.camera.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.TelbeVan.SweetShow.camera.size.CameraSize;
import com.TelbeVan.SweetShow.camera.size.CameraUtil;
import com.TelbeVan.SweetShow.camera.size.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    private PreviewSizeListener listener;
    private Context context;
    private CameraSize previewSize, videoSize;

    /**
     * Read only in setupPreview, so setFlashMode has effect only when the preview is next
     * configured.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    /**
     * One callback object is reused for every autoFocus request made by focusAt.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new FocusCallback(this);

    public CameraSurfaceView(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.context = context;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers are the surface type camera preview needs on older Android versions; newer
        // versions set it themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    public PreviewSizeListener getListener() {
        return listener;
    }

    public CameraSize getPreviewSize() {
        return previewSize;
    }

    public CameraSize getVideoSize() {
        return videoSize;
    }

    public void setListener(PreviewSizeListener listener) {
        this.listener = listener;
    }

    private void setupPreview(Camera camera, int width, int height) {

        // The video size is chosen first because the preview size is matched to its aspect ratio.
        videoSize = CameraUtil.findVideoSize(context, CameraUtil.listVideoSizes(camera));
        previewSize = CameraUtil.findPreviewSize(CameraUtil.listPreviewSizes(camera), width, height, videoSize);
        Log.e("CameraPreview", "log preView size " + videoSize.getHeight() + ";" + videoSize.getWidth());
        Log.e("CameraPreview", "log preView size " + previewSize.getHeight() + ";" + previewSize.getWidth());
        // rate is the long side over the short side, so it is at least 1. For example, 640x480
        // gives 1.333, so a 1080-wide view becomes 1440 tall.
        float rate;
        if (previewSize.getHeight() >= previewSize.getWidth())
            rate = (float) previewSize.getHeight() / previewSize.getWidth();
        else
            rate = (float) previewSize.getWidth() / previewSize.getHeight();
        Log.e("CameraPreview", "preView size " + previewSize);
        Log.e("CameraPreview", width + "," + (int) (width * rate));
        setMeasuredDimension(width, (int)(width * rate));
        // Layout params are written too so the next layout keeps the size; the view must already
        // have layout params, or this throws.
        getLayoutParams().width=width;
        getLayoutParams().height=(int)(rate*width);
        this.requestLayout();


        // Parameters go to the camera field, while the sizes were read from the argument; both
        // callers pass that same field.
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        parameters.setFlashMode(flashMode);
        this.camera.setParameters(parameters);
    }


    private void configureCamera(Camera camera) {

        setupPreview(camera, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }


    public void startPreview(Camera camera) {

        // Returns early when there is no surface yet; surfaceCreated starts the preview later,
        // with the camera kept here.
        if (holder.getSurface() == null) {
            setCamera(camera);
            return;
        }

        // stop preview before making changes
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // Only portrait rotates the display by 90 degrees; in landscape the camera keeps its
        // current display orientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (camera != null)
                camera.setDisplayOrientation(90);
        }

        setCamera(camera);

        // start preview with new settings
        try {
            this.camera.setPreviewDisplay(holder);
            // Any failure here, including a null camera, is only logged and leaves the preview
            // stopped. Unlike surfaceCreated, this path does not call the listener.
            configureCamera(this.camera);
            this.camera.startPreview();

        } catch (Exception e) {
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restart the preview with the current camera.
        startPreview(camera);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                configureCamera(camera);
                camera.startPreview();
                // The listener is called only here; a null listener throws a NullPointerException
                // that the IOException catch does not handle.
                listener.onPreviewSizeReady(previewSize);
            }
        } catch (IOException e) {
            Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Turns a centre into the left/top edge of a box of the given size. When the box would pass
     * ±1000 it returns 1000 - size or -1000, so the box ends at the edge. For example, 200 with
     * size 500 gives -50.
     */
    private int toFocusCoordinate(int coordinate, int size) {
        if (Math.abs(coordinate) + size / 2 > 1000) {
            if (coordinate > 0) {
                // For example, 900 with size 500 passes the edge (900 + 250 > 1000), so it returns
                // 500 and the box spans 500 to 1000.
                return 1000 - size;
            } else {
                return -1000;
            }
        }
        else {
            return coordinate - size / 2;
        }
    }

    private Rect getFocusRect(float x, float y) {

        // Camera focus areas use -1000 to 1000 on both axes across the view, and the focus box is
        // 500 units on each side.
        int scaleW = 1000, scaleH = 1000;
        int focusW = 500, focusH = 500;
        // Maps a view position onto -1000 to 1000. A tap at x = 540 on a 1080-wide view gives 0,
        // so the box spans -250 to 250.
        int left = toFocusCoordinate(Float.valueOf(x / getWidth() * 2 * scaleW - scaleW).intValue(), focusW);
        int top = toFocusCoordinate(Float.valueOf(y / getHeight() * 2 * scaleH - scaleH).intValue(), focusH);

        int right = left + focusW;
        int bottom = top + focusH;

        return new Rect(left, top, right, bottom);
    }

    public void focusAt(MotionEvent event) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Focus areas are set only when the camera reports metering area support; otherwise
            // autofocus uses the camera's default area.
            if (parameters.getMaxNumMeteringAreas() > 0) {
                Log.i("CameraPreview", "fancy !");
                Rect rect = getFocusRect(event.getX(), event.getY());
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(rect, 800)); // weight 800 of 1000
                parameters.setFocusAreas(meteringAreas);
                camera.setParameters(parameters);
                camera.autoFocus(autoFocusCallback);
            }
            else {
                camera.autoFocus(autoFocusCallback);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the initial touch starts a focus, and camera errors such as focusing with no
        // preview running are printed instead of crashing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                focusAt(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onTouchEvent(event);
    }

    public void setCamera(Camera camera) {
        // Only stores the camera; the preview is not restarted here.
        this.camera = camera;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }
}
