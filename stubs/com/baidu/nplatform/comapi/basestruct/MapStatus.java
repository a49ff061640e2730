/*
 * Stand-in for MapStatus of the Baidu navigation SDK's platform layer (com.baidu.nplatform): the
 * state of the map view (centre in Mercator units, zoom level, rotation, overlooking angle and
 * screen offset), as the route-guidance panels read and write it.
 */
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
	public int _CenterPtX;
	public int _CenterPtY;
	public float _Level;
	public int _Rotation;
	public int _Overlooking;
	public long _Xoffset;
	public long _Yoffset;

	public MapStatus() {
	}

	/** A copy of another status. */
	public MapStatus(MapStatus other) {
		_CenterPtX = other._CenterPtX;
		_CenterPtY = other._CenterPtY;
		_Level = other._Level;
		_Rotation = other._Rotation;
		_Overlooking = other._Overlooking;
		_Xoffset = other._Xoffset;
		_Yoffset = other._Yoffset;
	}
}
