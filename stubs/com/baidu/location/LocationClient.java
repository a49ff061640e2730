package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, a device: the position comes from the
 * settings (System properties) sweetshow.location.lat, sweetshow.location.lng and
 * sweetshow.location.city. A fix (loc type 161) is reported to the registered listeners on the
 * main looper after start() / requestLocation(), and again every scan span (when it is 1000 ms or
 * more) until stop(). Settings that are not numbers give a fix of type 62 (no position).
 */
public class LocationClient {
	private static final double DEFAULT_LAT = 39.9;
	private static final double DEFAULT_LNG = 116.4;
	private static final String DEFAULT_CITY = "北京";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean pending;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			pending = false;
			if (!started) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				schedule(option.scanSpan);
			}
		}
	};

	/** The context is not needed: the position comes from the settings. */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public void start() {
		if (!started) {
			started = true;
			schedule(0);
		}
	}

	public void stop() {
		started = false;
		pending = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; ignored while the client is stopped or a fix is already on its way. */
	public void requestLocation() {
		if (started && !pending) {
			handler.removeCallbacks(report);
			schedule(0);
		}
	}

	private void schedule(long delayMillis) {
		pending = true;
		handler.postDelayed(report, delayMillis);
	}

	private BDLocation locate() {
		// The position comes from JVM system properties or fixed defaults, never from the device
		// as in the SDK. An unparsable value gives type 62 at 0,0 with no city.
		String city = option.isNeedAddress ? System.getProperty("sweetshow.location.city", DEFAULT_CITY) : null;
		try {
			double lat = Double.parseDouble(System.getProperty("sweetshow.location.lat", String.valueOf(DEFAULT_LAT)).trim());
			double lng = Double.parseDouble(System.getProperty("sweetshow.location.lng", String.valueOf(DEFAULT_LNG)).trim());
			return new BDLocation(BDLocation.TYPE_NETWORK_LOCATION, lat, lng, city);
		} catch (NumberFormatException e) {
			return new BDLocation(BDLocation.TYPE_CRITERIA_EXCEPTION, 0, 0, null);
		}
	}
}
