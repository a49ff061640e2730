/*
 * Swaps between front and back cameras on click. It releases the open camera, opens one of the
 * other facing and restarts the preview with it. For the back camera it then focuses on the
 * centre. The newly chosen facing is kept in the static usingFrontCamera, so onResume reopens the
 * same side later.
 */
package com.TelbeVan.SweetShow.camera;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.TelbeVan.SweetShow.camera.size.CameraSize;
import com.TelbeVan.SweetShow.camera.size.CameraUtil;
import com.TelbeVan.SweetShow.camera.size.ScreenUtils;

class SwitchCameraListener implements View.OnClickListener {
    final RecorderActivity activity;

    SwitchCameraListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With a single camera there is nothing to switch to, so the click does nothing.
        if (Camera.getNumberOfCameras() != 1) {
            this.activity.releaseCamera();
            // The find methods also set usingFrontCamera to the facing they found, so the check
            // below already sees the new camera.
            int cameraId = RecorderActivity.usingFrontCamera ? this.activity.findBackCameraId() : this.activity.findFrontCameraId();
            this.activity.camera = Camera.open(cameraId);
            this.activity.preview.startPreview(this.activity.camera);
            if (!RecorderActivity.usingFrontCamera) {
                // For the back camera, focuses on the preview centre with a synthetic ACTION_DOWN
                // event.
                this.activity.preview.focusAt(MotionEvent.obtain(System.currentTimeMillis(), 10, MotionEvent.ACTION_DOWN, this.activity.preview.getMeasuredWidth() / 2, this.activity.preview.getMeasuredHeight() / 2, 0));
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (CameraSize size : CameraUtil.listVideoSizes(activity.camera)) {
                stringBuilder.append(size + ",");
            }
            StringBuilder details = stringBuilder.append(">>>preSize>>" + activity.preview.getPreviewSize());
            details.append(">>>videoSize >>" + activity.preview.getVideoSize()).append(">>>screensize = " + ScreenUtils.getScreenHeight(this.activity) + "#" + ScreenUtils.getScreenWidth(this.activity));
        }
    }
}
