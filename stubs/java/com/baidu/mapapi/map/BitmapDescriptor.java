// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a marker icon, kept as the drawable resource it is made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
}
