/*
 * Binds a mobile number for a login identified by the openId, nickname and type extras passed in.
 * Asking for a verification code starts a 180-second countdown on a background thread that posts
 * ticks to Handler_Bound_Mobile, and the user then submits number and code through ApiClient. The
 * same handler repaints the countdown button and handles both server replies. A successful bind
 * stores the returned token and login flags in the "config" SharedPreferences and finishes with
 * RESULT_OK. mCodeTime is shared: the countdown thread only reads it, and the handler decrements
 * it.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;

public class BoundMobilePhone extends BaseActivity implements OnClickListener{
	
	/**
	 * CODE_TIME_CHANGE and CODE_TIME_TO_ZERO are what values for countdown ticks; the other two
	 * are passed as messageType and matched against ReturnData.getMessageType() in the handler.
	 */
	public static final int CODE_TIME_CHANGE = 0;// 验证码倒计时变化
	public static final int CODE_TIME_TO_ZERO = 1;//倒计时结束
	public static final int DATA_GET_VERIFICATION_CODE = 2;// 获取验证码
	public static final int DATA_BOUND_MUBILE_NUMBER = 3;//绑定手机号
	private Handler_Bound_Mobile mHandler;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String mOpenId;
	private String mSessionId;
	private String mNickName;
	private String mLoginType;
	
	private EditText mEdtMobileNumber;// 手机号
	private EditText mEdtInputVerificationCode;// 输入验证码
	private Button mBtnVerificationCode;// 验证码按钮
	private Button mBtnBoundMobile;
	/**
	 * Seconds left, reset to 180 on each code request and decremented only by the handler, once
	 * per tick.
	 */
	private int mCodeTime;// 验证码倒计时
	private Thread mChangeTimeThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_mobile_phone);
		init();
	}

	@Override
	protected void onDestroy() {
		// Interrupting the thread makes its sleep throw, so run returns without posting
		// CODE_TIME_TO_ZERO. Clearing the handler's queue drops ticks and replies already posted,
		// so none reach views of a destroyed activity.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * initData runs first so mHandler exists before any click or countdown thread can use it.
	 */
	private void init() {
		initData();
		initTitle();
		initComponent();
		initListener();
	}
	
	private void initData(){
		mHandler = new Handler_Bound_Mobile();
		// The same "config" file later receives the login state written on a successful bind.
		sp = this.getSharedPreferences("config",MODE_PRIVATE);
		editor = sp.edit();
		Intent intent = this.getIntent();
		mOpenId = intent.getStringExtra("openId");
		mNickName = intent.getStringExtra("nickname");
		mLoginType = intent.getStringExtra("type");
	}

	private void initTitle() {
		/*---------------------------------标题栏设置---------------------------------*/
		// 标题栏父控件
		View view = findViewById(R.id.main_relativelayout_header);
		// 参数1：顶部左侧图标，参数2：顶部左侧文字，参数3：标题文字，参数4：顶部右侧第一个图标，参数5：顶部右侧第二个图标，参数6：顶部左侧点击事件，参数7：顶部右侧第一个图标点击事件，参数8：顶部右侧第二个图标点击事件；均可为null
		TitleStyleShow(view, R.drawable.arrow_left,
				null, "绑定手机号", null,
				null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						BoundMobilePhone.this.finish();
					}
				}, null, null);
	}
	
	private void initComponent(){
		//手机号
		mEdtMobileNumber = (EditText)findViewById(R.id.edt_mobile_number);
		//验证码
		mEdtInputVerificationCode = (EditText) findViewById(R.id.edt_input_verification_code);
		//验证按钮
		mBtnVerificationCode = (Button)findViewById(R.id.btn_get_verification_code);
		//绑定按钮
		mBtnBoundMobile = (Button)findViewById(R.id.btn_bound_mobile);
	}
	
	private void initListener(){
		mBtnVerificationCode.setOnClickListener(this);
		mBtnBoundMobile.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verification_code:
			//验证码获取
			if (TextUtils.isEmpty(mEdtMobileNumber.getText().toString())) {
				NoticeUtils.showToast(BoundMobilePhone.this,
						getString(R.string.mobile_number_not_empty));
				return;
			}
			// Only the length is checked: a 10-character entry is rejected, while any 11
			// characters, digits or not, pass.
			if(mEdtMobileNumber.getText().toString().length() != 11){
				NoticeUtils.showToast(BoundMobilePhone.this,
						"手机号必须为11位!");
				return;
			}
			// The button stays disabled until the handler gets CODE_TIME_TO_ZERO, so a second tap
			// cannot start another countdown thread; the countdown runs whatever the request's
			// reply turns out to be.
			mCodeTime = 180;
			mChangeTimeThread = new Thread(change_tiem_runnable);
			mChangeTimeThread.start();
			mBtnVerificationCode.setEnabled(false);
			getVerificationCodeForSer(DATA_GET_VERIFICATION_CODE);
			break;

		case R.id.btn_bound_mobile:
			
			if (TextUtils.isEmpty(mEdtMobileNumber.getText().toString())) {
				NoticeUtils.showToast(BoundMobilePhone.this,
						getString(R.string.mobile_number_not_empty));
				return;
			}
			if(mEdtMobileNumber.getText().toString().length() != 11){
				NoticeUtils.showToast(BoundMobilePhone.this,
						"手机号必须为11位!");
				return;
			}
			 if (TextUtils
						.isEmpty(mEdtInputVerificationCode.getText().toString())) {
					NoticeUtils.showToast(BoundMobilePhone.this,
							getString(R.string.verification_code_not_empty));
					return;
			  }
				getBoundMobileNumberForSer(mEdtMobileNumber.getText().toString(), mEdtInputVerificationCode.getText().toString(),DATA_BOUND_MUBILE_NUMBER);
			break;

		default:
			break;
		}
	}

	// --------------请求验证码------------------
	private void getVerificationCodeForSer(int messageType) {
		ApiClient.getInstance(BoundMobilePhone.this)
				.getAmendMobileNumberVerificationCodeResultRequest(mEdtMobileNumber.getText().toString(),
						mHandler, messageType);
	}
	
	/**
	 * @Description: 提交绑定手机号
	 */
	private void getBoundMobileNumberForSer(String mobileNumber,String verificationCode,int messageType) {
		// Only the bind request opens the wait dialog; getVerificationCodeForSer sends its request
		// without one.
		NoticeUtils.showDialog(BoundMobilePhone.this, null, R.string.load_ing);
		ApiClient.getInstance(BoundMobilePhone.this)
				.getBoundMobileNumberResultRequest(mobileNumber,verificationCode,mOpenId,mNickName,mLoginType,
						mHandler,messageType);
	}

	// --------------计时器线程处理Runnable------------------
	// --------每秒运行一次更改计时器------
	Runnable change_tiem_runnable = new Runnable() {
		public void run() {

			// The thread never changes mCodeTime; the loop ends only after the handler's
			// decrements bring it down to 1, so from 180 the button counts down about once per
			// second.
			while (mCodeTime > 1) {
				try {
					Thread.sleep(1000);
					Message code_time_change_msg = mHandler.obtainMessage(CODE_TIME_CHANGE);// 再次获取消息
					mHandler.sendMessage(code_time_change_msg);// 发送消息至主线程
				} catch (InterruptedException e) {
					return;
				}
			}

			// Reached only when the loop ends normally; this message re-enables and resets the
			// button.
			Message code_time_to_zero_msg = mHandler.obtainMessage(CODE_TIME_TO_ZERO);// 再次获取消息
			mHandler.sendMessage(code_time_to_zero_msg);// 发送消息至主线程

		}
	};

	// 倒计时及请求结果处理
	private final class Handler_Bound_Mobile extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_TIME_CHANGE:
				// The current value is shown before it is decremented, so the first tick displays
				// 180.
				mBtnVerificationCode.setText(Html
						.fromHtml("<font color=\"#66ff00\">"
								+ String.valueOf(mCodeTime)
								+ "</font><font color=\"#ffffff\">秒后获取</font>"));
				mBtnVerificationCode
						.setBackgroundResource(R.drawable.btn_verification_fail);
				mCodeTime--;
				break;
			case CODE_TIME_TO_ZERO:
				mBtnVerificationCode.setEnabled(true);
				mBtnVerificationCode
						.setText(Html
								.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
				mBtnVerificationCode
						.setBackgroundResource(R.drawable.btn_verification_code);
				break;
			// 服务器返回数据
			case ApiClient.RESPONSE_MESSAGE:
				// 获取数据返回数据
				ReturnData returnData = (ReturnData) msg.obj;
				// Both failure kinds close the dialog and show the server message for either
				// request type; after a failed code request the countdown keeps running.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					// 业务逻辑判断
					switch (returnData.getMessageType()) {
					// 获取验证码
					case DATA_GET_VERIFICATION_CODE:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(BoundMobilePhone.this,
								returnData.getMsg());
						break;
					// 提交新手机号
					case DATA_BOUND_MUBILE_NUMBER:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(BoundMobilePhone.this,
								returnData.getMsg());
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// 业务逻辑判断
					switch (returnData.getMessageType()) {
					// 获取验证码
					case DATA_GET_VERIFICATION_CODE:
						NoticeUtils.showToast(BoundMobilePhone.this,
								returnData.getMsg());
						// The session id is read from the first map in getData() and kept in
						// mSessionId.
						mSessionId = (String) (((HashMap<?, ?>) returnData
								.getData().get(0)).get("sessionId"));
						break;
					case DATA_BOUND_MUBILE_NUMBER:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(BoundMobilePhone.this,
								returnData.getMsg());
						Intent itt = new Intent();
						
						// Bind login state: the returned token, isLogin true, and haspermission
						// via Boolean.parseBoolean, so only the text "true" in any case gives true
						// and a missing key ("null") gives false. The nickname becomes the
						// account, both stored passwords are emptied and remember-password is
						// turned off; commit writes all of it synchronously before the screen
						// finishes.
						editor.putString("token", String.valueOf((((HashMap<?, ?>)returnData.getData().get(0)).get("token"))));
						Logger.v("BoundMobileNumber","-------设置到SP中的token----------->");
						editor.putBoolean("isLogin",true);
						editor.putBoolean("haspermission", Boolean.parseBoolean(String.valueOf((((HashMap<?, ?>)returnData.getData().get(0)).get("hasPermission")))));
						editor.putString("account", mNickName);
						editor.putString("MD5Password", "");
						editor.putString("password", "");
						editor.putBoolean("isRememberPwd", false);
						editor.commit();
						
						// The result Intent carries no extras; the caller learns only that the
						// bind succeeded.
						setResult(RESULT_OK, itt);
						finish();
						break;
					}
				}
				break;
			}

		}
	}
}
