/*
 * Posted to the UI thread by ExchangeWxCallback; it calls the owning activity's requestPrepare.
 */
package com.TelbeVan.SweetShow.activity;

class ExchangeWxRunnable implements Runnable {
    final ExchangeWxCallback callback;

    ExchangeWxRunnable(ExchangeWxCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.activity.requestPrepare();
    }
}
