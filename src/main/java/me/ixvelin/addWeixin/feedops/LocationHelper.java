package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import me.ixvelin.addWeixin.log.Logger;

public class LocationHelper {
	static LocationClient locationClient;
	public static String latLng = "";
	public static String city = "";
	public static JSONObject lastLocation;

	/**
	 * Each call stops the last client and replaces locationClient with a new client and listener.
	 * Address is requested so the listener can read the city.
	 */
	public static void startLocating() {
		Logger.d("startLocate", "true");
		if (locationClient != null)
			locationClient.stop();
		locationClient = new LocationClient(
				Myapplication.getInstance());
		locationClient.registerLocationListener(new BaiduLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		locationClient.setLocOption(option);
		locationClient.start();
		if ((locationClient != null) && (locationClient.isStarted()))
			locationClient.requestLocation();
	}

	/**
	 * Requires startLocating to have run first, since locationClient is null until then.
	 */
	public static void stopLocating() {
		locationClient.stop();
	}
}
