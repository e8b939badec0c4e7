/*
 * Lets a user reset a password with a verification code requested for a mobile number. Requesting
 * a code checks for an 11-digit number, starts a background countdown thread and asks ApiClient
 * for the code; a successful reply stores the returned session id. Submitting checks the number,
 * password and code and sends them together with that session id. Server replies and countdown
 * ticks all arrive as Messages on one Handler. That handler updates the button label, shows toasts
 * and closes the screen when the reset succeeds.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;

/***
 * @ClassName: ForgetPasswordActivity
 * @Description: 忘记密码页面
 * 
 */
public class ForgetPasswordActivity extends BaseActivity {

	/** 忘记密码结果信息Flag */
	public final static int FORGET_PASSWORD_RESULT_MESSAGE = 0;
	/** 识别码发送结果码Flag */
	public final static int GET_VERIFICATION_CODE_RESULT = 1;
	/** 验证码时间更新码Flag */
	public final static int CODE_TIME_CHANGE = 2;
	/** 验证码时间变为0码Flag */
	public final static int CODE_TIME_TO_ZERO = 3;
	/** 手机号码编辑框 */
	private EditText mEdtMobileNumber;
	/** 新密码编辑框 */
	private EditText mEdtPassword;
	/** 获取验证码按钮 */
	private Button mBtnVerificationCode;
	/** 验证码编辑框 */
	private EditText mEdtVerificationCode;
	/** 提交按钮 */
	private Button mBtnCommit;
	/** 手机号码 */
	private String mMobileNumber;
	/** 手机验证码有限时间倒计时 */
	private Thread mChangeTimeThread;
	/** 验证码剩余存活时间 */
	private int mCodeTime;
	/** 跟踪访问服务器的Session */
	private String mSessionId;
	/** 处理获取忘记密码结果的Handler */
	private Handler_ForgetPassword mHandler_ForgetPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		init();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the countdown's sleep throw, so the thread returns without sending
		// CODE_TIME_TO_ZERO. Removing all pending messages then keeps queued ticks or server
		// replies from touching views after destroy.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		mHandler_ForgetPassword.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化页面
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		View v = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(v, R.drawable.ic_go_back, null,
				getString(R.string.forget_password), null, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		// Created before the listeners are attached, since both the countdown thread and ApiClient
		// post to it.
		mHandler_ForgetPassword = new Handler_ForgetPassword();
		mEdtMobileNumber = (EditText) findViewById(R.id.edt_mobile);
		mEdtPassword = (EditText) findViewById(R.id.edt_password);
		mBtnVerificationCode = (Button) findViewById(R.id.activity_forget_password_btn_verification_code);
		mEdtVerificationCode = (EditText) findViewById(R.id.activity_forget_password_edt_verification_code);
		mBtnCommit = (Button) findViewById(R.id.activity_forget_password_btn_commit);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mBtnVerificationCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot start another countdown thread. It is
				// re-enabled by the validation failures below or by CODE_TIME_TO_ZERO.
				mBtnVerificationCode.setEnabled(false);
				/** 验证手机号码是否为空并且是否为11位 */
				mMobileNumber = mEdtMobileNumber.getText().toString();
				verificationMobileNumber();
			}
		});

		/** 提交数据监听 */
		mBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verificationData();
			}
		});
	}

	/**
	 * 验证手机号码输入是否正确
	 */
	private void verificationMobileNumber() {
		if (TextUtils.isEmpty(mMobileNumber)) {
			mBtnVerificationCode.setEnabled(true);
			NoticeUtils.showToast(this, "手机号不能为空!");
		} else {
			if (mMobileNumber.length() != 11) {
				mBtnVerificationCode.setEnabled(true);
				NoticeUtils.showToast(this, "手机号必须为11位!");
			} else {
				// The thread only reads mCodeTime; the handler decrements it on the UI thread once
				// per one-second tick.
				mCodeTime = 180;
				mChangeTimeThread = new Thread(change_tiem_runnable);
				mChangeTimeThread.start();
				// The countdown starts before the request, so it keeps running even if the code
				// request fails.
				getVerificationCodeForSer(GET_VERIFICATION_CODE_RESULT);
			}
		}
	}
	
	
	
	/**
	 * 对输入数据进行验证
	 */
	private void verificationData() {
		// This checks the number captured when a code was last requested, not the current field
		// text. If no code was requested yet it is null and rejected, and edits made afterward are
		// ignored.
		if (TextUtils.isEmpty(mMobileNumber)) {
			NoticeUtils.showToast(this, "手机号不能为空!");
		} else {
			if (mMobileNumber.length() != 11) {
				NoticeUtils.showToast(this, "手机号必须为11位!");
			} else {
				String pwd = mEdtPassword.getText().toString();
				if (TextUtils.isEmpty(pwd)) {
					NoticeUtils.showToast(this,
							getString(R.string.pwd_cannot_be_empty));
				} else if (pwd.length() < 6 | pwd.length() > 26) {
					NoticeUtils.showToast(this,
							getString(R.string.pwd_length_verification));
				}else {
					String code = mEdtVerificationCode.getText().toString();
					if (TextUtils.isEmpty(code)) {
						NoticeUtils.showToast(this, "验证码不能为空!");
					}else {
						getForgetPwdResultForSer(code, pwd,FORGET_PASSWORD_RESULT_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * 向服务器申请发放验证码
	 */
	private void getVerificationCodeForSer(int messageType) {
		ApiClient.getInstance()
				.getVerificationCodeResult_ForgetPassword(mMobileNumber,
						mHandler_ForgetPassword, messageType);
	}

	/**
	 * 通过制定手机验证码进行设置新密码
	 */
	private void getForgetPwdResultForSer(String code, String password,
			int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// mSessionId is still null unless a code request has succeeded.
		ApiClient.getInstance().getForgetPasswordData(mMobileNumber, code,
				password, mSessionId, mHandler_ForgetPassword, messageType);
	}

	Runnable change_tiem_runnable = new Runnable() {

		@Override
		public void run() {
			// The loop ends once the handler has brought mCodeTime down to 1. Starting at 180,
			// that is about 179 one-second ticks.
			while (mCodeTime > 1) {

				try {
					Thread.sleep(1000);
					Message code_time_change_msg = mHandler_ForgetPassword
							.obtainMessage(CODE_TIME_CHANGE);
					mHandler_ForgetPassword.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Reached when onDestroy interrupts the sleep.
					return;
				}
			}

			// Sent after the loop ends normally to re-enable the button; from a start of 180 the label
			// counts down to about 2 first.
			Message code_time_to_zero_msg = mHandler_ForgetPassword
					.obtainMessage(CODE_TIME_TO_ZERO);
			mHandler_ForgetPassword.sendMessage(code_time_to_zero_msg);
		}
	};

	/**
	 * 用于处理忘记密码的handler
	 */
	private final class Handler_ForgetPassword extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				Logger.v("Register", "returnData.getIssucess()---------------->"
						+ returnData.getIssucess());
				// 说明：Issucess = -1为系统错误，0为忘记业务逻辑错误，1为成功
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					// Only the submit path showed a loading dialog, so only
					// FORGET_PASSWORD_RESULT_MESSAGE hides one here.
					switch (returnData.getMessageType()) {
						case FORGET_PASSWORD_RESULT_MESSAGE:
							NoticeUtils.hideDialog();
							NoticeUtils.showToast(
									getApplicationContext(), returnData.getMsg());
							break;
						case GET_VERIFICATION_CODE_RESULT:
							NoticeUtils.showToast(ForgetPasswordActivity.this,
									returnData.getMsg());
							break;
					}

				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// 忘记密码的逻辑
					switch (returnData.getMessageType()) {
					case FORGET_PASSWORD_RESULT_MESSAGE:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(ForgetPasswordActivity.this,
								returnData.getMsg());
						// The reset succeeded, so the screen closes, and onDestroy then interrupts
						// any running countdown.
						finish();
						break;
					
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(ForgetPasswordActivity.this,
								returnData.getMsg());
						// The session id comes from the first entry of the reply's data, a map
						// keyed "sessionId", and is sent with the later reset request.
						mSessionId = (String) ((HashMap<?, ?>) returnData
								.getData().get(0)).get("sessionId");
						break;
					}
				}
				break;
			case CODE_TIME_CHANGE:
				// The current value is shown before it is decremented, so the first tick reads 180
				// and the next reads 179.
				mBtnVerificationCode.setText(Html
						.fromHtml("<font color=\"#66ff00\">"
								+ String.valueOf(mCodeTime)
								+ "</font><font color=\"#757575\">秒后获取</font>"));
				mCodeTime--;
				break;
			case CODE_TIME_TO_ZERO:
				// The button becomes usable again and its label is restored, so a new code can be
				// requested.
				mBtnVerificationCode.setEnabled(true);
				mBtnVerificationCode.setText(Html
						.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
				break;

			default:
				break;
			}
		}
	}
}
