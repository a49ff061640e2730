/*
 * Finishes a recording on the background thread that stopRecording starts, while the loading
 * dialog is shown. It stops and releases the recorder and re-enables the record button. It then
 * either throws the clip away, or saves its thumbnail and arms the result dialog. Finally it
 * closes the loading dialog.
 */
package com.TelbeVan.SweetShow.camera;

import android.os.Message;

import java.io.File;

import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.LoadingDialog;

/**
 * 停止录制任务
 */
class StopRecordTask implements Runnable {
    RecorderActivity activity;
    LoadingDialog dialog;

    StopRecordTask(RecorderActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Compared with recordStartTime below to measure the clip's length.
        activity.recordStopTime = System.currentTimeMillis();
        Logger.debug("stopRecord", "6");

        boolean stopped = activity.recorder.stop();
        Logger.debug("stopRecord", "8");

        activity.recorder.release();
        // Reattached only after release, so a new hold cannot start a recorder while the old one
        // is still open.
        activity.recordButton.setOnTouchListener(activity.recordTouchListener);
        File videoFile = new File(activity.outputDir + activity.videoPrefix + String.valueOf(activity.timestamp) + ".mp4");
        // A clip of 3000 ms or less (minSeconds * 1000), or one the recorder could not finish, is
        // deleted, and msgTooShort resets the UI.
        if (!stopped || activity.recordStopTime - activity.recordStartTime <= activity.minSeconds * 1000) {
            Message message = activity.handler.obtainMessage(RecorderActivity.msgTooShort);
            activity.handler.sendMessage(message);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        } else {
            // Set before the dismiss at the end, so closing the loading dialog opens the result
            // dialog; saveThumbnail runs first, so the thumbnail exists by then.
            dialog.setOnDismissListener(activity.dismissListener);
            Message message = activity.handler.obtainMessage(RecorderActivity.msgFinished);
            activity.handler.sendMessage(message);
            activity.saveThumbnail();
        }
        dialog.dismiss();
    }
}
