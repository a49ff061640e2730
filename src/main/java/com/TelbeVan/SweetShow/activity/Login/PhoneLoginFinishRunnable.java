/*
 * UI-thread step posted by PhoneLoginFinishCallback that finishes the login screen.
 */
package com.TelbeVan.SweetShow.activity.Login;

class PhoneLoginFinishRunnable implements Runnable {
    final PhoneLoginFinishCallback parent;

    PhoneLoginFinishRunnable(PhoneLoginFinishCallback parent) {this.parent = parent;}

    @Override
    public void run() {
        parent.activity.finish();
    }
}
