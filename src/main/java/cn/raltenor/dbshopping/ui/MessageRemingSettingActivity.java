/*
 * Shows and changes the user's setting for receiving activity push messages. On creation it
 * fetches the setting through ApiClient. The reply gives the record's id and userId, which the
 * update call later needs, and the "1"/"2" flag that drives the checkbox. A tap sends the new
 * value while the checkbox keeps showing the old one; only a successful reply applies it, starts
 * or stops JPush and shows the server's message. Both requests show a wait dialog that the handler
 * hides on every reply.
 */
package cn.raltenor.dbshopping.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

public class MessageRemingSettingActivity extends BaseActivity {

	private SharedPreferences.Editor edt;
	private SharedPreferences sp;
	/**
	 * Confirmed on/off state that the checkbox mirrors; it stays true until the server says
	 * otherwise.
	 */
	private boolean isSelect;
	private CheckBox mCkbOnOrOff;
	private String id, userId;
	private String activityAcceptable;
	/**
	 * Value carried by the pending update ("1" on, "2" off); it becomes isSelect only when that
	 * update succeeds.
	 */
	private String pendingAcceptable;

	/** 数据初始化 */
	public static final int DATA_LOADING = 1;
	public static final int UPDATE_DATA_LOADING = 2;

	/**
	 * Failures of either request only show the server's message, so a failed update leaves the
	 * confirmed state and the checkbox unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					default:
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						List<HashMap<String, Object>> temp = returnData
								.getData();
						// Only the first record is read, so an empty data list throws here. "1"
						// turns the switch on, "2" turns it off, and any other value keeps the
						// current isSelect.
						id = (String) temp.get(0).get("id");
						userId = (String) temp.get(0).get("userId");
						activityAcceptable = (String) temp.get(0).get(
								"activityAcceptable");
						if ("1".equals(activityAcceptable)) {
							isSelect = true;
						} else if ("2".equals(activityAcceptable)) {
							isSelect = false;
						}
						initCkbOnOrOff();
						break;
					case UPDATE_DATA_LOADING:
						isSelect = "1".equals(pendingAcceptable);
						initCkbOnOrOff();
						if (isSelect) {
							// 接受
							JPushInterface.resumePush(getApplicationContext());
						} else {
							// 推送服务停止
							JPushInterface.stopPush(getApplicationContext());
						}
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_remind_setting);

		init();
	}

	private void init() {
		initData();
		initTitle();
		initComponent();
		initListener();
	}

	private void initData() {
		/* isSelect初始值为true */
		isSelect = true;
		// 网络请求获取用户id和接受消息开关状态
		getUserSetting();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.message_remind_setting), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MessageRemingSettingActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mCkbOnOrOff = (CheckBox) findViewById(R.id.ckb_on_or_off);
	}

	private void initCkbOnOrOff() {
		mCkbOnOrOff.setChecked(isSelect);
		if (isSelect) {
			mCkbOnOrOff.setButtonDrawable(R.drawable.ic_set_open);
		} else {
			mCkbOnOrOff.setButtonDrawable(R.drawable.ic_set_close);
		}
	}

	private void initListener() {

		mCkbOnOrOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so its new state must be read before
				// initCkbOnOrOff puts the confirmed state back.
				boolean checked = mCkbOnOrOff.isChecked();
				// 服务器确认前保持原状态
				initCkbOnOrOff();
				if (checked) {
					// 将新的用户接受消息开关状态存储到网络
					pendingAcceptable = "1";
					updateUserSetting("1");
				} else {
					// 将新的用户接受消息开关状态存储到网络
					pendingAcceptable = "2";
					updateUserSetting("2");
				}
			}
		});
	}

	/**
	 * 用户设置编辑接口(messageType:1)
	 */
	private void getUserSetting() {
		// 加载等待框
		NoticeUtils.showDialog(MessageRemingSettingActivity.this, null,
				R.string.load_ing);
		ApiClient.getInstance(this).getUserSettingRequest(handler, DATA_LOADING);
	}

	/**
	 * 用户设置编辑接口(messageType:2)
	 * 
	 * @param activityAcceptable
	 */
	private void updateUserSetting(String activityAcceptable) {
		// 加载等待框
		NoticeUtils.showDialog(MessageRemingSettingActivity.this, null,
				R.string.load_ing);
		// Sends the id and userId taken from the load reply; until that reply arrives they are
		// still null.
		ApiClient.getInstance(this).updateUserSettingRequest(id, userId,
				activityAcceptable, handler, UPDATE_DATA_LOADING);
	}
}
