// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a reverse geocode request: the point to look up.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
