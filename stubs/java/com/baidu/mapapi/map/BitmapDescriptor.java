// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a marker icon; with nothing drawn, it keeps nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
