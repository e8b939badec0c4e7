// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a change of the map status: a new centre, or none (a zoom level, with nothing drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	/** null when the centre stays. */
	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
