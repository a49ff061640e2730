/*
 * Posted to the UI thread by LoginCallback, where it finishes the login activity.
 */
package com.TelbeVan.SweetShow.activity;

class LoginFinishRunnable implements Runnable {
    final LoginCallback callback;

    LoginFinishRunnable(LoginCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.finish();
    }
}
