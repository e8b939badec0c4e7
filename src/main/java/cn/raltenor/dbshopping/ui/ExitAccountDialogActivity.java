/*
 * Confirmation dialog for logging out of the account. Confirm shows a loading dialog and sends an
 * exit request through ApiClient; the reply comes back as a Message to the inner Handler. On
 * success the login flags and token are cleared from the "config" preferences, RESULT_OK is set
 * for the caller and the dialog closes. On failure the server's message is toasted and the dialog
 * stays open. Return just closes, without any request.
 */
package cn.raltenor.dbshopping.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * 退出账号对话框Activity
 * 
 */
public class ExitAccountDialogActivity extends BaseActivity implements View.OnClickListener {

	/** 退出账号Flag */
	public final static int EXIT_ACCOUNT = 0;
	/** 确定按钮 */
	private Button mBtnConfirm;
	/** 返回按钮 */
	private Button mBtnReturn;
	/** 用户处理数据的Handler */
	private Handler_ExitAccount handler;
	// 存储SharedPreferences
	private SharedPreferences.Editor edt;
	/**
	 * Both preference fields are assigned in initData, before any click can occur, since the
	 * handler writes through edt.
	 */
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_account_dialog);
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
		// Created on the UI thread, so handleMessage runs there and may touch views and finish the
		// activity.
		handler = new Handler_ExitAccount();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		edt = sp.edit();
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mBtnConfirm.setOnClickListener(this);
		mBtnReturn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定退出账号
		case R.id.btn_confirm:
			// EXIT_ACCOUNT is passed as the message type, and the handler only runs the logout
			// branch when the reply's getMessageType() equals it.
			getExitAccountForSer(EXIT_ACCOUNT);
			break;
		// 返回
		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 访问服务器获取退出账号结果并显示
	 */
	private void getExitAccountForSer(int messageType) {
		NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
		ApiClient.getInstance().getExitRequest(handler, messageType);
	}
	
	/**
	 * 用于处理退出账号的handler
	 */
	private final class Handler_ExitAccount extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				// Hidden before branching, so the loading dialog closes whatever the outcome,
				// including an unrecognized message type.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// 说明：Issucess = -1为系统错误，0为退出账号时的业务逻辑错误，1为退出账号成功
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.showToast(ExitAccountDialogActivity.this, returnData.getMsg());
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// 处理退出账号的逻辑
					switch (returnData.getMessageType()) {
						case EXIT_ACCOUNT:
							// commit writes synchronously, so the cleared login state is saved
							// before the caller receives RESULT_OK.
							edt.putBoolean("isLogin", false);
							edt.putBoolean("haspermission", false);
							edt.remove("token");
							edt.commit();
							setResult(RESULT_OK);
							finish();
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
