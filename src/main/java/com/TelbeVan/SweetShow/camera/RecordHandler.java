/*
 * Applies recording steps on the main thread for messages posted by RecordTouchListener,
 * StopRecordTask and the activity's own timeout. The start code and both stop codes call into
 * RecorderActivity; the too-short and finished codes only adjust views.
 */
package com.TelbeVan.SweetShow.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import me.ixvelin.addWeixin.log.Logger;

/**
 * Runs recording steps on the handler's thread, for the what codes declared in RecorderActivity.
 */
class RecordHandler extends Handler {
    final RecorderActivity activity;

    RecordHandler(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case RecorderActivity.msgStartRecord:
                activity.startRecording();
                return;
            // A manual stop and a timeout both end in stopRecording, whose isRecording check turns
            // the later one into a no-op.
            case RecorderActivity.msgStopRecord:
                Logger.debug("record stop", "stop");
                activity.stopRecording();
                return;
            // Posted from StopRecordTask's background thread; handling it here keeps the view
            // changes on the handler's thread.
            case RecorderActivity.msgTooShort:
                Toast.makeText(this.activity, "至少录制" + String.valueOf(activity.minSeconds) + "秒视频", Toast.LENGTH_SHORT).show();
                activity.progressBar.setProgress(0);
                this.activity.switchCameraButton.setVisibility(View.VISIBLE);
                return;
            case RecorderActivity.msgTimeout:
                Logger.debug("record stop", "timeout");
                activity.stopRecording();
                return;
            case RecorderActivity.msgFinished:
                // Keeps the camera switch hidden while the result dialog is up; retake, cancel and
                // discard show it again.
                this.activity.switchCameraButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
