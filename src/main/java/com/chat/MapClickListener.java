/*
 * One click handler serves the map screen: only the sendText view sends the location, and every
 * other view it is attached to finishes the activity.
 */
package com.chat;

import android.view.View;

/**
 * The map screen's back button leaves; its send button returns the place found.
 */
class MapClickListener implements View.OnClickListener {
    final BaiduMapActivity activity;

    MapClickListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.sendText) {
            activity.sendLocation();
        } else {
            activity.finish();
        }
    }
}
