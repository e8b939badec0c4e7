/*
 * Static helpers for converting dp to pixels, reading the screen width, checking for a running
 * service and starting an activity. Each one reads what it needs from the Context or Activity it
 * is given.
 */
package cn.raltenor.dbshopping.util;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

/**
 * 界面工具类：单位换算、屏幕宽度、服务状态和页面跳转
 */
public class UIUtils {

	/**
	 * dp转px
	 */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
		// 0.5 is 5.0, which gives 5 px and not 4.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 指定类名（不含包名）的服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : list) {
			// Only the part after the last dot is compared, so ".push.MsgService" matches
			// "MsgService". With no dot, lastIndexOf gives -1 and the whole name is used.
			if (serviceName.equals(info.service.getShortClassName().substring(
					info.service.getShortClassName().lastIndexOf('.') + 1))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 跳转到指定页面（不关闭当前页面）
	 */
	public static void skipIntent(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}
}
