// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a marker; with nothing drawn, where it stands and its icon are not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
