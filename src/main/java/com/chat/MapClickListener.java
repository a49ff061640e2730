package com.chat;

import android.view.View;

/**
 * The map screen's back button leaves.
 */
class MapClickListener implements View.OnClickListener {
    final BaiduMapActivity activity;

    MapClickListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
