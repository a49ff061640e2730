package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix reported by a LocationClient.
 * Loc type 161 is a successful (network) fix; 62 means no fix could be had.
 */
public class BDLocation {
	static final int TYPE_NETWORK_LOCATION = 161;
	static final int TYPE_CRITERIA_EXCEPTION = 62;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(int locType, double latitude, double longitude, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city, given only when the client's option asked for the address; null otherwise. */
	public String getCity() {
		return city;
	}
}
