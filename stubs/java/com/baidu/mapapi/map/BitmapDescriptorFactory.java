// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): makes marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}
