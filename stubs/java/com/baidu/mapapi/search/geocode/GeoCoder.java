// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): answers reverse geocoding from the platform's android.location.Geocoder, on the main thread.
package com.baidu.mapapi.search.geocode;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The answer comes later on the main thread: NO_ERROR where the platform geocoder has an
	 * address for the point, else RESULT_NOT_FOUND; either way the result stands at the point asked
	 * about.
	 *
	 * @return false when nothing is asked (destroyed, or no point given)
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option.location == null) {
			return false;
		}
		final LatLng location = option.location;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(lookUp(location));
				}
			}
		});
		return true;
	}

	/** No answer comes after this. */
	public void destroy() {
		destroyed = true;
		listener = null;
	}

	/**
	 * The SDK takes its context at initialisation, which nothing in the app does; the listener (an
	 * activity for every caller) serves as the context instead.
	 */
	private ReverseGeoCodeResult lookUp(LatLng location) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(location);
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		if (listener instanceof Context && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder((Context) listener).getFromLocation(
						location.latitude, location.longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					result.error = SearchResult.ERRORNO.NO_ERROR;
				}
			} catch (IOException e) {
				// no service or no network: not found
			} catch (IllegalArgumentException e) {
				// latitude or longitude out of range: not found
			}
		}
		return result;
	}
}
