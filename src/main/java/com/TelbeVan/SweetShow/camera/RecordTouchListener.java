/*
 * Turns press-and-hold on the record button into start and stop messages on the activity's
 * handler. It also stores pressTime and releaseTime on the activity.
 */
package com.TelbeVan.SweetShow.camera;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import me.ixvelin.addWeixin.log.Logger;

 class RecordTouchListener implements View.OnTouchListener {
    final RecorderActivity activity;

    RecordTouchListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN schedules the start 500 ms later, so a short tap never starts
            // recording.
            case MotionEvent.ACTION_DOWN:
                this.activity.pressTime = System.currentTimeMillis();
                Message  message = activity.handler.obtainMessage(RecorderActivity.msgStartRecord);
                activity.handler.sendMessageDelayed(message, 500);
                break;
            // ACTION_UP or ACTION_CANCEL removes any pending start; a stop is sent only if
            // recording has begun.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("RecorderActivity", "record stop!!");
                activity.handler.removeMessages(RecorderActivity.msgStartRecord);
                activity.releaseTime = System.currentTimeMillis();
                if (activity.releaseTime - this.activity.pressTime < 500) {
                }
                // isRecording turns true only after startRecording succeeds, so nothing is sent
                // for a release before the delayed start ran or after a failed start.
                if (activity.isRecording) {
                    message = activity.handler.obtainMessage(RecorderActivity.msgStopRecord);
                    activity.handler.sendMessage(message);
                    break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
