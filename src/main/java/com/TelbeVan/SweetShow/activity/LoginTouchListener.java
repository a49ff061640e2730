/*
 * Hidden long-press switch on the login screen. ACTION_DOWN stores the time in the activity's
 * lastTouchTime, and an ACTION_UP more than five seconds later turns useWechatLogin off and
 * refreshes the login text.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.lastTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A press held 5001 ms passes and one held exactly 5000 ms does not. The event is
            // consumed only when the flag actually flips, so other touches still reach the view.
            int delta = (int) (System.currentTimeMillis() - activity.lastTouchTime);
            if (delta > 5000) {
                if (activity.useWechatLogin) {
                    activity.useWechatLogin = false;
                    activity.updateLoginText();
                    return true;
                }
            }
        }
        return false;
    }
}
