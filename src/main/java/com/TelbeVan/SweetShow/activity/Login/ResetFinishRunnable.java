/*
 * UI-thread step posted by ResetFinishCallback that finishes the reset screen.
 */
package com.TelbeVan.SweetShow.activity.Login;

class ResetFinishRunnable implements Runnable {
    final ResetFinishCallback parent;

    ResetFinishRunnable(ResetFinishCallback parent) {this.parent = parent;}

    @Override
    public void run() {
        parent.activity.finish();
    }
}
