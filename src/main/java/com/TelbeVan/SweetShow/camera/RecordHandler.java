package com.TelbeVan.SweetShow.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import me.ixvelin.addWeixin.log.Logger;

/**
 * Runs recording steps on the handler's thread. Codes: 1 start, 2 stop, 3 too short, 4 timeout, 5
 * clip kept.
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
            case 1:
                activity.startRecording();
                return;
            case 2:
                Logger.debug("record stop", "stop");
                activity.stopRecording();
                return;
            // No clip was kept, so progress resets and the camera switch is shown again.
            case 3:
                Toast.makeText(this.activity, "至少录制" + String.valueOf(activity.minSeconds) + "秒视频", Toast.LENGTH_SHORT).show();
                activity.progressBar.setProgress(0);
                this.activity.switchCameraButton.setVisibility(View.VISIBLE);
                return;
            case 4:
                Logger.debug("record stop", "timeout");
                // A timeout stops the recording exactly like releasing the button.
                activity.stopRecording();
                return;
            case 5:
                this.activity.switchCameraButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
