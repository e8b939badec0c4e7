// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): the map of a MapView, keeping its markers and its centre for a test to read.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	private LatLng target;

	BaiduMap() {
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}

	/** The markers added since the last clear(), oldest first. */
	public List<MarkerOptions> getOverlays() {
		return overlays;
	}

	/** Takes the update at once; nothing is animated. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
	}

	/** @return the centre last given, null before any */
	public LatLng getTarget() {
		return target;
	}
}
