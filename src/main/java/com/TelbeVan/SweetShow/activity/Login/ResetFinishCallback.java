/*
 * Event listener that closes BasePhoneResetActivity when an event of type 1 arrives, such as the
 * one WxDialogConfirmListener posts.
 */
package com.TelbeVan.SweetShow.activity.Login;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * 消息监听
 *
 */
class ResetFinishCallback implements EventListener {
    final BasePhoneResetActivity activity;

    ResetFinishCallback(BasePhoneResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if(type == 1){
            // Finishing is posted to the UI thread. Every type returns 0.
            activity.runOnUiThread(new ResetFinishRunnable(this));
        }
        return 0;
    }
}
