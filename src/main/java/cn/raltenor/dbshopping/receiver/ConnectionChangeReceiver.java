/*
 * Reacts to each delivered broadcast by asking NetUtil whether the device is connected. When it
 * reports no connection, a short toast is shown. Otherwise the push alias is set again from the
 * IMEI kept in the "config" preferences, so the device stays reachable under that alias.
 */
package cn.raltenor.dbshopping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NetUtil;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.Set;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private NetUtil netUtil = NetUtil.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!netUtil.getConnectedType(context)) {
			NoticeUtils.showToast(context, R.string.network_not_connected, Toast.LENGTH_SHORT);
		} else {
			SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			String IMEI = sharedPreferences.getString("IMEI", "");
			// Tags are passed as null, so only the alias is set; the callback just prints the
			// status code and the alias that the push service returns.
			JPushInterface.setAliasAndTags(context, IMEI, null, new TagAliasCallback() {
			
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
					System.out.println("JPushInterface-TAGS-ALIAS:ALIAS-->"+arg1+"/STATUS-->"+arg0);
				}
			});
		}
	}
}
