/*
 * Click handler for the area-code button on BasePhoneInputActivity. It builds a
 * PhoneAreaCodePopWindow, attaches a BasePhoneAreaCodeSelectListener that writes the chosen code
 * back to the activity, and shows the window at the bottom of the screen.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.view.Gravity;
import android.view.View;

import pickerview.PhoneAreaCodePopWindow;

/**
 * 选择区号
 *
 */
class BasePhoneAreaCodeListener implements View.OnClickListener {
    final BasePhoneInputActivity activity;

    BasePhoneAreaCodeListener(BasePhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneAreaCodePopWindow menuWindow = new PhoneAreaCodePopWindow(activity);
        menuWindow.setOnAreaCodeSelectedListener(new BasePhoneAreaCodeSelectListener(this));
        // leftButton only supplies the parent view; the zero offsets keep the popup flush with the
        // bottom edge.
        menuWindow.showAtLocation(activity.leftButton, Gravity.BOTTOM, 0, 0);
    }
}
