package cn.raltenor.dbshopping.baidu.location;

import java.io.IOException;
import java.util.List;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * 定位服务：取设备的位置和所在省市，广播 "省-市-经度-纬度"（未知的部分为文字 "null"）
 */
public class Services extends Service {

	public static final String ACTION_LOCATION = "cn.raltenor.dbshopping.baidu.location.receiver";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Location location = lastKnownLocation();
		new Thread(new Runnable() {
			public void run() {
				Intent result = new Intent(ACTION_LOCATION);
				result.putExtra("location", describe(location));
				sendBroadcast(result);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private Location lastKnownLocation() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		}
		return best;
	}

	private String describe(Location location) {
		String province = null;
		String city = null;
		String lng = null;
		String lat = null;
		if (location != null) {
			lng = String.valueOf(location.getLongitude());
			lat = String.valueOf(location.getLatitude());
			if (Geocoder.isPresent()) {
				try {
					List<Address> addresses = new Geocoder(this).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						province = addresses.get(0).getAdminArea();
						city = addresses.get(0).getLocality();
					}
				} catch (IOException e) {
					// 地址解析失败，省市未知
				}
			}
		}
		return province + "-" + city + "-" + lng + "-" + lat;
	}
}
