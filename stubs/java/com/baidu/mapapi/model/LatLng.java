// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a point, latitude first.
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
