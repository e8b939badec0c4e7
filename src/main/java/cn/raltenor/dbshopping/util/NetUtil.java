/*
 * Lazily created single instance that answers whether the device has a mobile or Wi-Fi network
 * that is connected or still connecting.
 */
package cn.raltenor.dbshopping.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	
	private static NetUtil instance;

	private NetUtil() {
	}

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static NetUtil getInstance() {
		if (instance == null) {
			instance = new NetUtil();
		}
		return instance;
	}
	

	/**
	 * Mobile is checked first, and Wi-Fi is read only when mobile is neither CONNECTED nor
	 * CONNECTING. A CONNECTING state counts as connected, so true does not mean data can flow yet.
	 */
	public boolean getConnectedType(Context cxt) {

		boolean isConnected = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Devices without a mobile radio report no mobile network info
		NetworkInfo mobileInfo = mConnectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		if (mobile == NetworkInfo.State.CONNECTED
				|| mobile == NetworkInfo.State.CONNECTING) {
			isConnected = true;
		} else {
			NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			// A device with no Wi-Fi info keeps the result false.
			if(wifiInfo == null){
				isConnected = false;
			}else{
				NetworkInfo.State wifi = wifiInfo.getState();
				if (wifi == NetworkInfo.State.CONNECTED
						|| wifi == NetworkInfo.State.CONNECTING) {
					isConnected = true;
				}
			}
		}

		return isConnected;
	}

}
