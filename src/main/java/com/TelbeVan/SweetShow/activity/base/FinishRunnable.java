/*
 * Runnable that finishes the activity held by its FinishListener; that listener posts it to the UI
 * thread.
 */
package com.TelbeVan.SweetShow.activity.base;

class FinishRunnable implements Runnable {
    final FinishListener listener;

    FinishRunnable(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
