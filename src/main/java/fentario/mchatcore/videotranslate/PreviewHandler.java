/*
 * Handler that refreshes the preview's video controller when it receives the activity's control
 * message code, but only once the controller is marked ready.
 */
package fentario.mchatcore.videotranslate;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewHandler(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == activity.controlMessageWhat && activity.controllerReady) {
            activity.videoController.refresh();
        }
    }
}
