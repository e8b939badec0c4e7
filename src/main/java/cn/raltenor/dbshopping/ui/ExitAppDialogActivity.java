/*
 * Confirmation dialog for leaving the app. Confirm shows a loading dialog and sends an exit
 * request through ApiClient, and the reply arrives as a Message on the inner Handler. On success
 * the login flags and token are removed from the "config" preferences, and AppManager's AppExit is
 * then called with this activity. A failed reply only toasts the server's message, and the return
 * button closes the dialog.
 */
package cn.raltenor.dbshopping.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * 退出应用对话框Activity
 * 
 */
public class ExitAppDialogActivity extends BaseActivity implements View.OnClickListener {

	/** 退出应用Flag */
	public final static int EXIT_APP = 1;
	/** 确定按钮 */
	private Button mBtnConfirm;
	/** 返回按钮 */
	private Button mBtnReturn;
	/** 退出应用Handler */
	private Handler_ExitApp handler_ExitApp;
	// 存储SharedPreferences
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_app_dialog);
		init();
	}

	/**
	 * 初始化页面
	 */
	private void init() {
		initData();
		initComponent();
		initListener();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The handler is created on the UI thread before any click, because its handleMessage
		// hides the dialog and writes through editor.
		handler_ExitApp = new Handler_ExitApp();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		editor = sp.edit();

	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		// The fields are matched to the ids crosswise. onClick dispatches on the clicked view's
		// id, not on the field, so btn_confirm still triggers the exit and btn_return still
		// closes.
		mBtnReturn = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm = (Button) findViewById(R.id.btn_return);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mBtnReturn.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定按钮
		case R.id.btn_confirm:
			getExitResult_More(EXIT_APP);
			break;
		// 返回按钮
		case R.id.btn_return:
			finish();
			break;
		
		default:
			break;
		}
	}

	/**
	 * 获取退出应用的结果
	 */
	private void getExitResult_More(int messageType) {
		NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
		// This passes the activity to getInstance, unlike the account dialog. The handler only
		// acts on a reply whose message type equals EXIT_APP.
		ApiClient.getInstance(this).getExitRequest(handler_ExitApp, messageType);
	}

	/**
	 * 用于处理退出应用的Handler
	 *
	 */
	private final class Handler_ExitApp extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// 说明：Issucess = -1为系统错误，0为退出时的业务逻辑错误，1为退出成功
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					// A failure leaves the dialog open, so the user can confirm again or press
					// return.
					NoticeUtils.showToast(ExitAppDialogActivity.this, returnData.getMsg());
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// 处理退出应用的逻辑
					switch (returnData.getMessageType()) {
					case EXIT_APP:
						// Preferences are committed before AppExit runs, so the logged-out state
						// is written first.
						editor.putBoolean("isLogin", false);
						editor.putBoolean("haspermission", false);
						editor.remove("token");
						editor.commit();
						AppManager.getAppManager().AppExit(ExitAppDialogActivity.this);
						break;
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
