/*
 * Event listener that closes PhoneLoginActivity when an event of type 1 arrives, such as the one
 * WxDialogConfirmListener posts.
 */
package com.TelbeVan.SweetShow.activity.Login;

import me.ixvelin.addWeixin.event.EventListener;

/**
 * 消息监听
 *
 */
class PhoneLoginFinishCallback implements EventListener {
    final PhoneLoginActivity activity;

    PhoneLoginFinishCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        if(type == 1){
            // Finishing is posted to the UI thread. Every type returns 0.
            activity.runOnUiThread(new PhoneLoginFinishRunnable(this));
        }
        return 0;
    }
}
