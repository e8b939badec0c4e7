/*
 * Downloads a new APK in a background service, shows its progress in a custom notification, checks
 * the downloaded package against the installed app, and then launches the system installer.
 * onCreate posts the first notification. onStartCommand registers the cancel receiver and starts
 * downApk. The download thread posts progress messages, which the handler turns into notification
 * updates on the service's thread. The cancelUpdate flag is shared: the receiver sets it when the
 * cancel button is pressed, and the download loop stops when it sees it. Every notification uses
 * id 0, so each update replaces it and cancel(0) removes it.
 */
package cn.raltenor.dbshopping.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.MainActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {
	// 下载文件
	public static String VERSION_PATH;
	// 通知管理器
	private NotificationManager nm;
	// 通知类
	private Notification notification;
	//设置当前app大小
	private float appSize;
	//设置app的版本
	private String version;
	// 通知栏跳转Intent
	private PendingIntent contentIntent;

	// 更新进度
	public static final int UPDATE_PROGRESS_MSG = 1;
	private int progress;
	// 取消下载
	private boolean cancelUpdate = false;
	// 停止下载，取消下载广播接收者
	private MyBroadcastReceiver broadcastReceiverStopUpdate;
	/**
	 * The cancel button's broadcast PendingIntent and the receiver's IntentFilter both use this
	 * action, so the two must keep matching.
	 */
	public static final String STOP_UPDATE_APP_BROADCASTRECEIVER_ACTION = "cn.raltenor.shopping.STOP_UPDATE_APP_INFO";

	/**
	 * Runs on the thread that created the service, so the download thread never touches the
	 * notification views itself. Each message builds a fresh RemoteViews, so the name, progress,
	 * size text and cancel button must all be set again or they would vanish from the updated
	 * notification.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PROGRESS_MSG:
				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.app_update_notify_view);
				notification.contentView = contentView;
				// 设置app名字和版本信息
				notification.contentView.setTextViewText(
						R.id.app_name_version, getString(R.string.app_name)
								+ " " + version);
				// 设置进度条
				notification.contentView
						.setProgressBar(R.id.app_update_pb, 100, msg.arg1,
								false);
				// arg2 carries the bytes read so far. For example, 5,505,024 bytes gives 5.25,
				// shown as "5.25M/10.0M" when appSize is 10.0.
				float a = msg.arg2 /(1024 * 1024f);
				BigDecimal bg = new BigDecimal(a);
				a = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				notification.contentView.setTextViewText(R.id.app_size, a+"M/"+appSize+"M");
				// The cancel button is shown only from Honeycomb on; on older versions the
				// notification offers no way to stop the download.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					contentView.setViewVisibility(R.id.app_update_cancel_btn,
							View.VISIBLE);
					notification.contentView.setOnClickPendingIntent(
							R.id.app_update_cancel_btn, receiveMsmIntent());
				}
				// 通知栏里的提示
				nm.notify(0, notification);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		VERSION_PATH = "http://downloads.example:8080/static/" + getResources().getString(R.string.shared_apk_default_name);
		// 创建一个NotificationManager的引用
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		notification = new Notification();
		// 点击通知时打开主界面
		Intent intent = new Intent(this, MainActivity.class);
		// Tapping the notification body opens MainActivity; the cancel button has its own
		// broadcast intent.
		contentIntent = PendingIntent.getActivity(this, 1, intent, 0);

		// 通知栏使用RemoteViews自定义布局显示下载进度
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.app_update_notify_view);
		notification.contentView = contentView;
		notification.contentView.setProgressBar(R.id.app_update_pb, 100,
				0, false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			contentView
					.setViewVisibility(R.id.app_update_cancel_btn, View.VISIBLE);
			notification.contentView.setOnClickPendingIntent(
					R.id.app_update_cancel_btn, receiveMsmIntent());
		}
		// The size text reads "0M/0M" until the first progress message arrives.
		notification.contentView.setTextViewText(R.id.app_size, "0M/0M");
		// 设置点击通知的intent
		notification.contentIntent = contentIntent;
		// 设置默认的图标
		notification.icon = R.drawable.ico;
		// 设置显示在状态栏的消息
		notification.tickerText = "正在下载新版本…";
		nm.notify(0, notification);
	}

	@Override
	public void onDestroy() {
		// 注销广播接收者
		unregisterReceiver(broadcastReceiverStopUpdate);
		broadcastReceiverStopUpdate = null;
		super.onDestroy();
	}

	/**
	 * The receiver field doubles as a started marker. Only a start command that finds it unset
	 * registers it and begins a download; later starts while it exists only return.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 判断广播接收者是否为空
		if (broadcastReceiverStopUpdate == null) {
			// 创建广播接收者
			registerBroadcastReceiver();
			version = intent != null ? intent.getStringExtra("update_version") : null;
			notification.contentView.setTextViewText(R.id.app_name_version,
					getString(R.string.app_name) + " " + version);
			nm.notify(0, notification);
			String downLoadUrl = intent != null ? intent.getStringExtra("downLoadUrl") : null;
			// A null or empty "downLoadUrl" keeps the default URL set in onCreate.
			if(downLoadUrl != null && !"".equals(downLoadUrl)){
				VERSION_PATH = intent.getStringExtra("downLoadUrl");
			}
			// The download runs on its own thread, so onStartCommand returns at once.
			downApk(VERSION_PATH, UpdateService.this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 创建广播接收者
	private void registerBroadcastReceiver() {
		broadcastReceiverStopUpdate = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(STOP_UPDATE_APP_BROADCASTRECEIVER_ACTION);
		registerReceiver(broadcastReceiverStopUpdate, intentFilter);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds the broadcast fired by the notification's cancel button. Its action matches the
	 * filter in registerBroadcastReceiver, so a tap reaches MyBroadcastReceiver.
	 */
	private PendingIntent receiveMsmIntent() {
		Intent intent = new Intent();
		intent.setAction(STOP_UPDATE_APP_BROADCASTRECEIVER_ACTION);
		PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
				intent, 0);
		return contentIntent;
	}

	/**
	 * Raising cancelUpdate makes the download loop leave after its current chunk; the notification
	 * is then removed and the service stops.
	 */
	private final class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			cancelUpdate = true;
			// 从通知管理器中取消通知
			nm.cancel(0);
			stopSelf();
		}
	}

	/**
	 * Sends an HTTP GET on a new thread and streams the body into the shared APK file under
	 * AppConfig.APK_SAVEPATH. Every exception ends the same way: a broadcast carrying the download
	 * error text under "update_info", the notification removed and the service stopped. The
	 * finally block closes both streams.
	 */
	private void downApk(final String url, final Context context) {
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// getContentLength is negative when the server sends no length, and then
					// appSize and progress stay 0. For example, 10,485,760 bytes gives an appSize
					// of 10.0.
					float length = entity.getContentLength();
					appSize = length > 0 ? length /(1024 * 1024f) : 0;
					BigDecimal bg = new BigDecimal(appSize);
					appSize = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					is = entity.getContent();
					if (is != null) {
						
						File file = new File(AppConfig.APK_SAVEPATH,context.getString(R.string.shared_apk_default_name));
						// Any earlier download is deleted first, so the new bytes never append to
						// or mix with an older file.
						if (file.exists()) {
							file.delete();
						}
						if (file.createNewFile()) {
							new FileOutputStream(file).close();
						}
						file.createNewFile();
						fileOutputStream = new FileOutputStream(file);
						// 读取文件字节数
						int count = 0;
						byte[] buf = new byte[1024*64];
						do {
							int numread = is.read(buf);
							// When read returns -1 at the end of the stream, count drops by one,
							// but no progress message is sent on that pass.
							count += numread;
							//更新进度
							progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
							// 下载进度
							if ((!cancelUpdate && numread > 0) && !cancelUpdate) {
								// Progress is count over length as a percentage, truncated to an
								// int; 2,621,440 of 10,485,760 bytes gives 25. Messages go out
								// only for chunks with data while not cancelled; otherwise queued
								// progress messages are removed so they cannot post the
								// notification again.
								handler.sendMessage(handler.obtainMessage(
										UPDATE_PROGRESS_MSG, progress, count));
							} else {
								handler.removeMessages(UPDATE_PROGRESS_MSG);
							}
							// 下载完成
							if (numread <= 0) {
								// The end of the stream counts as completion. The flag ends the
								// loop, the progress notification is removed, and the file is
								// checked before installing.
								cancelUpdate = true;
								// 取消通知
								nm.cancel(0);
								// 安装文件
								String apkPath = AppConfig.APK_SAVEPATH + context.getString(R.string.shared_apk_default_name);
								// A package name or signature mismatch throws IOException, which
								// sends the error broadcast instead of launching the installer.
								if (!hasSameSignature(context, apkPath)) {
									throw new IOException("APK package or signature does not match the installed app");
								}
								installApk(context, apkPath);
								stopSelf();
								break;
							}
							// Only the bytes actually read are written, since the last chunk
							// usually fills just part of buf.
							fileOutputStream.write(buf, 0, numread);
							
							// The 50 ms pause after each 64 KB chunk caps throughput at about
							// 65,536 × 20 = 1,310,720 bytes, roughly 1.25 MB, per second.
							Thread.sleep(50);
						} while (!cancelUpdate);
						fileOutputStream.close();
						is.close();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (ClientProtocolException e) {
					System.out.println("2222222222");
					Intent it = new Intent("cn.raltenor.shopping.UPDATE_APP_INFO");
					it.putExtra("update_info", getString(R.string.download_apk_error));
					context.sendBroadcast(it);
					nm.cancel(0);
					stopSelf();
				} catch (IOException e) {
					System.out.println("3333333333");
					Intent it = new Intent("cn.raltenor.shopping.UPDATE_APP_INFO");
					it.putExtra("update_info", getString(R.string.download_apk_error));
					context.sendBroadcast(it);
					nm.cancel(0);
					stopSelf();
				} catch (Exception e) {
					System.out.println("4444444444");
					Intent it = new Intent("cn.raltenor.shopping.UPDATE_APP_INFO");
					it.putExtra("update_info", getString(R.string.download_apk_error));
					context.sendBroadcast(it);
					nm.cancel(0);
					stopSelf();					
				} finally {
					closeQuietly(fileOutputStream);
					closeQuietly(is);
				}
			}
		}.start();
	}

	/**
	 * Closes a stream if there is one and ignores errors on close, so a failure closing one stream
	 * in finally cannot skip closing the other.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	// 校验下载的安装包与当前应用的包名和签名一致
	private static boolean hasSameSignature(Context context, String archivePath) {
		// The archive must be readable, carry signatures and declare the same package name as the
		// running app; any failure returns false.
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			// Arrays.equals compares the two signature arrays element by element, so both need the
			// same count and the same signatures in the same order.
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 安装应用
	public static void installApk(Context context, String fileSavePath) {
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
		// context such as this service. The file URI plus the package-archive MIME type lets the
		// system installer take the file.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(fileSavePath)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
