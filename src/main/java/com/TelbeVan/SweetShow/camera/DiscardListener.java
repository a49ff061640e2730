/*
 * Throws away the last clip on click: resets the progress bar, shows the camera switch and deletes
 * the video and thumbnail for the current timestamp.
 */
package com.TelbeVan.SweetShow.camera;

import android.view.View;

import java.io.File;

class DiscardListener implements View.OnClickListener {
    final RecorderActivity activity;

    DiscardListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.progressBar != null) {
            this.activity.progressBar.setProgress(0);
        }
        if (activity.switchCameraButton != null) {
            this.activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        // Only the files of the current timestamp are removed; earlier takes stay on disk.
        File videoFile = new File(activity.outputDir + activity.videoPrefix + String.valueOf(activity.timestamp) + ".mp4");
        File thumbFile = new File(activity.outputDir + activity.thumbPrefix + String.valueOf(activity.timestamp) + ".jpeg");
        if (videoFile.exists()) {
            videoFile.delete();
        }
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
    }
}
