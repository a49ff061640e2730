package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 */
public class LocationClientOption {
	String coorType = "gcj02";
	boolean isNeedAddress;
	boolean openGps;
	int scanSpan;

	public LocationClientOption() {
	}

	/** Coordinate system of the reported fixes ("bd09ll", "gcj02", ...). */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Whether fixes carry the address (the city). */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	/**
	 * Only stored; fixes here ignore it and coorType, unlike the real SDK.
	 */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Milliseconds between fixes while started; below 1000 only one fix is reported per request. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
