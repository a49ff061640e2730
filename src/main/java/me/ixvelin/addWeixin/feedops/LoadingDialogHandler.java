/*
 * A Handler subclass that toggles FeedActionManager's loadingDialog field on the looper the
 * handler was created on. A null dialog and unknown message codes are ignored, so posting a
 * message before the dialog exists is harmless.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Message;

/**
 * Shows and hides the shared loading dialog of FeedActionManager: message 1 closes it, message 2
 * shows it.
 */
class LoadingDialogHandler extends Handler {

    final FeedActionManager manager;

    LoadingDialogHandler(FeedActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (manager.loadingDialog != null) {
                    manager.loadingDialog.dismiss();
                }
                break;
            case 2:
                if (manager.loadingDialog != null) {
                    manager.loadingDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
