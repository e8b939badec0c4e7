package cn.raltenor.dbshopping;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用程序Activity管理类：用于Activity管理、登录信息和图片缓存的清理，以及应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}

	/**
	 * 清除存储的人员信息（令牌和登录状态）
	 */
	public void clearToken(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isLogin", false);
		editor.putBoolean("haspermission", false);
		editor.remove("token");
		editor.commit();
	}

	/**
	 * 图片磁盘缓存大小（单位M）
	 */
	public String getCacheFileSize() {
		long size = 0;
		if (ImageLoader.getInstance().isInited()) {
			size = fileSize(ImageLoader.getInstance().getDiskCache().getDirectory());
		}
		return String.format("%.2f", size / 1024f / 1024f);
	}

	private long fileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += fileSize(f);
			}
		}
		return size;
	}

	/**
	 * 清除内存中的图片缓存
	 */
	public void clearMemoryClick() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/**
	 * 清除磁盘上的图片缓存
	 */
	public void clearDiskClick() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearDiskCache();
		}
	}
}
