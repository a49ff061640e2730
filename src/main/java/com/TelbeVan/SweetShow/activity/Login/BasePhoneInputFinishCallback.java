/*
 * Event listener that closes BasePhoneInputActivity when an event of type 1 arrives, such as the
 * one WxDialogConfirmListener posts.
 */
package com.TelbeVan.SweetShow.activity.Login;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * 消息监听
 *
 */
class BasePhoneInputFinishCallback implements EventListener {
    final BasePhoneInputActivity activity;

    BasePhoneInputFinishCallback(BasePhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if(type == 1){
            // Finishing is handed to runOnUiThread, so it runs on the UI thread whatever thread
            // posted the event.
            activity.runOnUiThread(new BasePhoneInputFinishRunnable(this));
        }
        // Returns 0 for every type, handled or not.
        return 0;
    }
}
