/*
 * Receives a location result from the client LocationHelper starts, stops that client and reports
 * on EventBus: a type of 161 stores coordinates and city in LocationHelper and sends event 31, and
 * any other type sends event 32.
 */
package me.ixvelin.addWeixin.feedops;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.log.Logger;

final class BaiduLocationListener implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (LocationHelper.locationClient != null)
			LocationHelper.locationClient.stop();
		Logger.d("onReceiveLocaiton",
				String.valueOf(location.getLocType()));
		if (location.getLocType() != 161) {
			EventBus.getInstance().sendEvent(32, null);
		} else {
			// Stored as latitude, comma, longitude, for example 39.9 and 116.4 give "39.9,116.4".
			LocationHelper.latLng = location.getLatitude() + ","
					+ location.getLongitude();
			LocationHelper.city = location.getCity();
			LocationHelper.stopLocating();
			EventBus.getInstance().sendEvent(31, null);
		}
	}

}
