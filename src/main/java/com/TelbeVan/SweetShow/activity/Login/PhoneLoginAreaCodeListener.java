/*
 * Click handler for the area-code button on PhoneLoginActivity. It shows a PhoneAreaCodePopWindow
 * at the bottom of the screen and writes the chosen code back through
 * PhoneLoginAreaCodeSelectListener.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.Gravity;
import android.view.View;

import pickerview.PhoneAreaCodePopWindow;

/**
 * 选择区号
 *
 */
class PhoneLoginAreaCodeListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    PhoneLoginAreaCodeListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneAreaCodePopWindow menuWindow = new PhoneAreaCodePopWindow(activity);
        menuWindow.setOnAreaCodeSelectedListener(new PhoneLoginAreaCodeSelectListener(this));
        // leftButton only supplies the parent view; the zero offsets keep the popup flush with the
        // bottom edge.
        menuWindow.showAtLocation(activity.leftButton, Gravity.BOTTOM, 0, 0);
    }
}
