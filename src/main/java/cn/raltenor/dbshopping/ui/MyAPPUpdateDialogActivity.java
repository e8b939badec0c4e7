/*
 * Dialog-style screen offering an app update described by intent extras: version, time, HTML
 * notes, download URL and the server's version code. Accepting installs an APK already saved under
 * AppConfig.APK_SAVEPATH when its version code is at least the server's. Otherwise it starts
 * UpdateService to download the new build, reports the download through commitAPPInfo and closes.
 * Cancel just closes.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.service.UpdateService;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.Date;

public class MyAPPUpdateDialogActivity extends BaseActivity {
	private Button update_btn;
	private Button cancel_btn;
	private TextView version_tv;
	private TextView time_tv;
	private TextView content_tv;
	private int serverCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myappupdatedialog);

		initComponent();
		initListener();
	}

	private void initComponent() {
		update_btn = (Button) findViewById(R.id.update_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		version_tv = (TextView) findViewById(R.id.version_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);

		/** 版本更新 */
		version_tv.setText(getString(R.string.app_update_version)
				+ this.getIntent().getStringExtra("update_version"));
		/** 发布时间 */
		time_tv.setText(getString(R.string.app_update_time)
				+ this.getIntent().getStringExtra("update_time"));
		// The notes arrive as HTML and are rendered with Html.fromHtml, so their tags show as
		// formatting.
		content_tv.setText(Html.fromHtml(this.getIntent()
				.getStringExtra("update_content")));

		// 接收服务器的code值
		serverCode = this.getIntent().getIntExtra("serverCode", 0);
	}

	private void initListener() {
		update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkApkFileVersion()) {
					UpdateService.installApk(getApplicationContext(), new StringBuilder()
							.append(AppConfig.APK_SAVEPATH).append(
									getString(R.string.shared_apk_default_name))
							.toString());
					finish();
				} else {
					// No usable saved package: the service gets the download URL and version name,
					// and the download is reported with COMMIT_APPINFO_LOADING before the activity
					// finishes.
					Intent updateIntent = new Intent(MyAPPUpdateDialogActivity.this, UpdateService.class);
					updateIntent.putExtra("downLoadUrl", MyAPPUpdateDialogActivity.this.getIntent().getStringExtra("downLoadUrl"));
					updateIntent.putExtra("update_version", MyAPPUpdateDialogActivity.this.getIntent().getStringExtra("update_version"));
					startService(updateIntent);
					commitAPPInfo(COMMIT_APPINFO_LOADING);
					finish();
				}
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAPPUpdateDialogActivity.this.finish();
			}
		});

	}

	/**
	 * Returning true without calling the base method marks every touch not taken by a child view
	 * as handled. This skips Activity's default handling, which can finish a dialog-style window
	 * when the user touches outside it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * 判断apk更新包版本
	 */
	public boolean checkApkFileVersion() {
		// Reads the package info of the saved APK; a missing or unreadable file gives null and so
		// false. Example: serverCode 12 with a saved build of version code 12 gives true
		// (install), while 11 gives false (download). With no "serverCode" extra the value is 0,
		// so any readable file qualifies.
		boolean result = false;
		String archiveFilePath = new StringBuilder().append(AppConfig.APK_SAVEPATH)
				.append(getString(R.string.shared_apk_default_name)).toString();
		PackageManager pm = getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			int versionCode = info.versionCode;
			if (serverCode <= versionCode)
				result = true;
		}
		return result;
	}

	/** 应用内容上传接口 */
	public static final int COMMIT_APPINFO_LOADING = 1;

	/**
	 * Replies are not waited on: success is ignored and failure only shows a toast. The toast uses
	 * the application context because finish() is called right after the request is sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					default:
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					returnData.getData();
					switch (returnData.getMessageType()) {
					case COMMIT_APPINFO_LOADING:
						break;
					}
				}
				break;
			}
		}
	};

	/**
	 * 下载统计（app内容上传接口）
	 * 
	 * @param countType
	 *            消息类型
	 */
	private void commitAPPInfo(int countType) {
		// Gathers the report fields: the IMEI from the "config" preferences (null if never
		// stored), the device model, "android", and the current date in the device locale's format
		// via Date.toLocaleString.
		SharedPreferences pref = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		/* 手机的IMEI号 */
		String imei = pref.getString("IMEI", null);
		// 手机型号
		String deviceType = android.os.Build.MODEL;
		// 手机操作系统
		String type = "android";
		// 下载日期
		Date dt = new Date();
		String appDate = dt.toLocaleString();

		// The version goes through StringBuilder.append, so a missing extra becomes the text
		// "null" rather than a null reference.
		ApiClient.getInstance(this).commitAPPInfo(deviceType, appDate, imei, type,
				new StringBuilder().append(this.getIntent().getStringExtra("update_version")).toString(),
				handler, countType);
	}
}
