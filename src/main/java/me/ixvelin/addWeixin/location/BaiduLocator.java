/*
 * Singleton wrapper over a Baidu LocationClient that logs the device coordinates. The instance is
 * built when the class loads. Its constructor sets up the client with bd09ll coordinates, GPS on
 * and a 1000 ms scan span, then starts locating at once. onReceiveLocation stops the client after
 * logging the first result, so another reading needs a new startLocate call.
 */
package me.ixvelin.addWeixin.location;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import me.ixvelin.addWeixin.log.Logger;

public class BaiduLocator implements BDLocationListener {
	private static BaiduLocator instance = new BaiduLocator();
	private LocationClient client;

	/**
	 * initClient must run before startLocate, which uses client right away.
	 */
	private BaiduLocator() {
		initClient();
		startLocate();
	}

	public static BaiduLocator getInstance() {
		return instance;
	}

	private void initClient() {
		this.client = new LocationClient(Myapplication.getInstance());
		this.client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setOpenGps(true);
		this.client.setLocOption(option);
	}

	public void startLocate() {
		Logger.d("startLocate", "true");
		this.client.start();
		if ((this.client != null) && (this.client.isStarted())) {
			this.client.requestLocation();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// one fix is enough, stop right after the first result
		this.client.stop();
		Logger.info("BDLBS", "geo = " + location.getLatitude() + "," + location.getLongitude());
	}
}
