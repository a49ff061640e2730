package com.TelbeVan.SweetShow.camera.widget;

import android.hardware.Camera;
import android.util.Log;

/**
 * Told when the autofocus started by a tap on the preview has finished.
 */
class FocusCallback implements Camera.AutoFocusCallback {
    final CameraSurfaceView view;

    FocusCallback(CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("CameraPreview", "auto focus " + (success ? "done" : "failed"));
    }
}
