/*
 * Event listener that finishes LoginActivity on any event. It posts LoginFinishRunnable to the UI
 * thread, ignores type and data, and always returns 0.
 */
package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.event.EventListener;

class LoginCallback implements EventListener {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        activity.runOnUiThread(new LoginFinishRunnable(this));
        return 0;
    }
}
