package com.chat;

import android.view.View;

/**
 * The map screen's title bar: "发送" hands the location back, the back button leaves.
 */
class MapClickListener implements View.OnClickListener {
    final BaiduMapActivity activity;

    MapClickListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSendButton(v)) {
            activity.sendLocation();
        } else {
            activity.finish();
        }
    }
}
