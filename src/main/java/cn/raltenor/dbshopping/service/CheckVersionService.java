/*
 * Decides, each time the service is started, whether a newer app build is available.
 * onStartCommand copies the server's version code, download URL and update details from the intent
 * into fields. checkVersion then compares the installed versionCode with the server code and
 * either opens the update dialog activity with the same details or shows an up-to-date toast; both
 * paths end with stopSelf. showNotifition offers a notification path instead, whose tap starts
 * UpdateService with the download URL.
 */
package cn.raltenor.dbshopping.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.MyAPPUpdateDialogActivity;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class CheckVersionService extends Service {

	// 通知栏对象
	private NotificationManager nm;
	// 通知对象
	private Notification notification;
	// 描述跳转意图的对象
	private PendingIntent contentIntent;
	private String downLoadUrl;
	// 更新的相关数据信息
	private String update_time;
	private String update_version;
	private String update_content;
	private int serverCode;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 得到服务器配置版本号
		serverCode = intent.getIntExtra("serverCode", 0);
		downLoadUrl = intent.getStringExtra("downLoadUrl");
		// 更新的相关数据信息
		update_time = intent.getStringExtra("update_time");
		update_version = intent.getStringExtra("update_version");
		update_content = intent.getStringExtra("update_content");
		checkVersion(this, serverCode);
		return super.onStartCommand(intent, flags, startId);
	}

	private void checkVersion(Context context, int serverCode) {

		boolean isTrue = checkVersion(serverCode);

		if (isTrue) {
			showUpdateActivity(context);
		} else {
			NoticeUtils.showToast(getApplicationContext(), getString(R.string.versionlatest), Toast.LENGTH_SHORT);
			stopSelf();// 停止服务
		}
	}

	/**
	 * 弹出通知的方式：设置通知的显示内容以及通知被点击后启动下载服务的意图
	 */
	protected void showNotifition(Context context) {
		nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		Intent updateIntent = new Intent(context, UpdateService.class);
		updateIntent.putExtra("downLoadUrl", downLoadUrl);
		// PendingIntent:在将来的某个不确定的时刻发生
		contentIntent = PendingIntent.getService(context, 0, updateIntent, 0);
		notification.icon = R.drawable.ico_notification; // 这里的图标必须设置
		notification.tickerText = "新版本更新提醒";
		notification.defaults = Notification.DEFAULT_ALL;
		notification.setLatestEventInfo(CheckVersionService.this, "新版本下载", "点击下载新版本", contentIntent);
		nm.notify(0, notification);
		stopSelf();// 停止服务
	}

	protected void showUpdateActivity(Context context) {

		Intent intent = new Intent();
		intent.putExtra("update_time", update_time);
		intent.putExtra("update_version", update_version);
		intent.putExtra("update_content", update_content);
		intent.putExtra("downLoadUrl", downLoadUrl);
		intent.putExtra("serverCode", serverCode);
		intent.setClass(context, MyAPPUpdateDialogActivity.class);
		// A Service has no activity task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();// 停止服务
	}

	/**
	 * @param serverCode 服务器配置版本号
	 */
	public boolean checkVersion(int serverCode) {
		boolean isNeedUpdate = false;
		int versionCode = 0;
		// 获取手机中的版本号
		PackageManager pm = this.getApplicationContext().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Only a strictly higher server code means an update: installed 5 against server 6 gives
		// true, and against server 5 gives false.
		if (versionCode < serverCode) {
			isNeedUpdate = true;
		} else {
			isNeedUpdate = false;
		}
		return isNeedUpdate;
	}

}
