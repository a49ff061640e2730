package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.event.EventListener;

class LoginCallback implements EventListener {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public int onEvent(int type, EventListener listener, Object param) {
        activity.runOnUiThread(new LoginFinishRunnable(this));
        return 0;
    }
}
