/*
 * UI-thread step posted by BasePhoneInputFinishCallback that finishes the activity on event type
 * 1.
 */
package com.TelbeVan.SweetShow.activity.Login;

class BasePhoneInputFinishRunnable implements Runnable {
    final BasePhoneInputFinishCallback parent;

    BasePhoneInputFinishRunnable(BasePhoneInputFinishCallback parent) {this.parent = parent;}

    @Override
    public void run() {
        parent.activity.finish();
    }
}
