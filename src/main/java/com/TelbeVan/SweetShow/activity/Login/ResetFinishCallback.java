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
    public int onEvent(int id, EventListener listener, Object data) {
        if(id == 1){
            activity.runOnUiThread(new ResetFinishRunnable(this));
        }
        return 0;
    }
}
