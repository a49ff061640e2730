/*
 * Forwards each location fix from the location client to BaiduMapActivity.onLocated, dropping
 * fixes that arrive after the screen has started finishing.
 */
package com.chat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Hands the location client's report to the map screen.
 */
class MapLocationListener implements BDLocationListener {
    final BaiduMapActivity activity;

    MapLocationListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!activity.isFinishing()) {
            activity.onLocated(location);
        }
    }
}
