/*
 * Event listener that, on any event, posts ExchangeWxRunnable to the UI thread so the activity
 * re-runs requestPrepare there; type and data are ignored and it always returns 0.
 */
package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.event.EventListener;

class ExchangeWxCallback implements EventListener {
    final ExchangeWxActivity activity;

    ExchangeWxCallback(ExchangeWxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int onEvent(int type, EventListener sender, Object data) {
        activity.runOnUiThread(new ExchangeWxRunnable(this));
        return 0;
    }
}
