/*
 * Event listener that finishes the activity on its UI thread when any event arrives, whatever its
 * type, sender or data. It returns 0 to the event bus.
 */
package com.TelbeVan.SweetShow.activity.base;

import me.ixvelin.addWeixin.event.EventListener;

class FinishListener implements EventListener {
    final BaseActivity activity;

    FinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        activity.runOnUiThread(new FinishRunnable(this));
        return 0;
    }
}
