// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): a change of the map status: a zoom level or a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	/** NaN when the zoom stays. */
	final float zoom;
	/** null when the centre stays. */
	final LatLng target;

	MapStatusUpdate(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
