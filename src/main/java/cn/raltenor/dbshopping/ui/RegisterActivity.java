/*
 * Registers a user by phone number, verification code and password. Tapping the code button checks
 * the phone number, starts a background countdown thread and requests a code from the server.
 * Tapping register checks the phone number and both passwords, then sends the code with the stored
 * session id. Server replies and countdown ticks all arrive on one Handler, which tells them apart
 * by `what` and by the reply's message type. A successful code reply supplies the session id the
 * later register request needs; until it arrives that field is null.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import java.util.HashMap;

/**
 * 类名：RegisterActivity.java
 * 内容：用户注册页面
 */
public class RegisterActivity extends BaseActivity implements OnClickListener{
	private EditText mEdtUserName;//用户名
	private EditText mEdtSetLoginPassword;//设置登录密码
	private EditText mEdtAffirmPassword;//确认密码
	private EditText mEdtVerificationCode;// 验证码
	/**
	 * Disabled while a code request or countdown is under way, and enabled again by a failed phone
	 * check or by CODE_TIME_TO_ZERO.
	 */
	private Button mBtnVerificationCode;// 获取验证码按钮
	
	private CheckBox mCkbAlreadyReadRule;
	private	TextView mTxtAlreadyReadRule;//已阅读并同意
	private Button mBtnRightAwayRegister;// 立即注册
	
	/**
	 * Read from the user name field on each button press; it is trimmed for registration but not
	 * for the code request.
	 */
	private	String	mobileNumber;// 手机号 
	/**
	 * Set only by a successful code reply, and sent as-is with the register request.
	 */
	private	String	mSessionId;// getVerificationCodeForSer返回的SessionId
	
 // 获取验证码倒计时
 	private int mCodeTime;
 	/**
 	 * Kept so onDestroy can interrupt it; each passing phone check replaces it with a new thread.
 	 */
 	private Thread mChangeTimeThread;
 	
 	/**
 	 * The first two values go to ApiClient as message types and come back in
 	 * ReturnData.getMessageType(). The last two are used directly as Message.what by the countdown
 	 * thread.
 	 */
 	public static final int REGISTER_RESULT_MESSAGE = 0;
 	public static final int GET_VERIFICATION_CODE_RESULT = 1;
 	public static final int CODE_TIME_CHANGE = 2;
 	public static final int CODE_TIME_TO_ZERO = 3;
 	
 // 注册、验证码及倒计时消息Handler
	private Handler_Register handler_Register;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}
	
	@Override
	protected void onDestroy() {
		// An interrupt makes the sleep throw, so the thread returns without posting
		// CODE_TIME_TO_ZERO.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		// Drops countdown ticks still queued, so none of them updates the button after the page is
		// destroyed.
		handler_Register.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * 方法名：init 
	 * 描述：初始化
	 */
	private void init(){
		initTitle();
		// The handler and views must exist before initListener attaches listeners to them.
		initComponent();
		initListener();
		
	}
	
	/**
     * 方法名：initComponent
     * 描述：初始化页面控件
     */
    private void initComponent() {
    	// Both request methods pass this handler to ApiClient, so it is created before any request
    	// can be made.
    	handler_Register = new Handler_Register();
		mEdtUserName = (EditText) findViewById(R.id.activity_register_edt_user_name);
		mEdtSetLoginPassword = (EditText) findViewById(R.id.activity_register_edt_setting_login_password);
		mEdtAffirmPassword = (EditText) findViewById(R.id.activity_register_edt_affirm_password);
		mEdtVerificationCode = (EditText) findViewById(R.id.activity_register_edt_verification_code);
		mBtnVerificationCode = (Button) findViewById(R.id.activity_register_btn_verification_code);
		
		
		mTxtAlreadyReadRule = (TextView) findViewById(R.id.activity_register_txt_already_read_rule);
        String html="<font color = \"#FF8E58\"><a href =\"http://www.baidu.com\" >使用条款和隐私政策</a></font>";  
        // Html.fromHtml turns the markup into styled text; a tap on the view goes to onClick,
        // which opens the agreement page.
        mTxtAlreadyReadRule.setText(Html.fromHtml(html));  
        
		mBtnRightAwayRegister = (Button) findViewById(R.id.activity_register_btn_right_away_register);
		
		mCkbAlreadyReadRule = (CheckBox) findViewById(R.id.activity_register_ckb_already_read_rule);
	}
	
	/**
	 * 方法名：initListener
	 * 描述：初始化页面监听
	 */
	private void initListener() {
		mBtnVerificationCode.setOnClickListener(this);
		mTxtAlreadyReadRule.setOnClickListener(this);
		mBtnRightAwayRegister.setOnClickListener(this);
		
		mCkbAlreadyReadRule.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});	
	}
	
	/**
	 * 方法名：initTitle
	 * 描述：初始化页面title
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.ic_go_back, null,getString(R.string.new_user_register1), null, null, new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		}, null, null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_register_btn_verification_code:
					// The button is disabled before validation so repeated taps cannot start a
					// second countdown; VerificationMobileNumber enables it again if the number is
					// rejected.
					mBtnVerificationCode.setEnabled(false);
					mobileNumber = mEdtUserName.getText().toString();
					VerificationMobileNumber();
					break;
			case R.id.activity_register_txt_already_read_rule://注册协议
				UIUtils.skipIntent(this, RegisterAgreementActivity.class);
				break;
			case R.id.activity_register_btn_right_away_register:
					// Trimmed, so a number typed with surrounding spaces still passes the
					// 11-character check.
					mobileNumber = mEdtUserName.getText().toString().trim();
					String firstInputPwd 	= mEdtSetLoginPassword.getText().toString().trim();
					String secondInputPwd 					= mEdtAffirmPassword.getText().toString().trim();
					
					Verification(firstInputPwd,secondInputPwd);
					break;
		}
		
	}
	
	/**
	 *@name VerificationMobileNumber
	 *@Description 校验手机号
	 *@return void
	 */
	private void VerificationMobileNumber() {
		// Only emptiness and length are checked, not whether the characters are digits.
		if(TextUtils.isEmpty(mobileNumber)){
			mBtnVerificationCode.setEnabled(true);
			// 手机号码为空
			NoticeUtils.showToast(this, "手机号不能为空!");
		} else if(mobileNumber.length() != 11){
			mBtnVerificationCode.setEnabled(true);
			// 手机号码长度不合法
			NoticeUtils.showToast(this, "手机号必须为11位!");
		} else{
			// Each tick shows mCodeTime and then decrements it. Starting from 180, the label
			// counts down to about 2 before the reset message arrives. A failed code request does
			// not stop the countdown.
			mCodeTime = 180;
			mChangeTimeThread = new Thread(change_tiem_runnable);
			mChangeTimeThread.start();
			// Sent after the thread starts; no loading dialog is shown for this request.
			getVerificationCodeForSer(GET_VERIFICATION_CODE_RESULT);
		}
	}

	//注册验证工作
	private void Verification(String firstInputPwd,String secondInputPwd) {
		// The checks run in order, and the first one that fails shows a toast and stops. Password
		// lengths from 6 to 26 inclusive pass: 5 fails, 26 passes, 27 fails.
		if(TextUtils.isEmpty(mobileNumber)){
			// 手机号码为空
			NoticeUtils.showToast(this, "手机号不能为空!");
		} else if(mobileNumber.length() != 11){
			// 手机号码长度不合法
			NoticeUtils.showToast(this, "手机号必须为11位!");
		}else if(TextUtils.isEmpty(firstInputPwd)){
			//密码不能为空
			NoticeUtils.showToast(this, getString(R.string.pwd_cannot_be_empty));
		}else if(firstInputPwd.length() < 6 | firstInputPwd.length() > 26){
			//密码长度在6-26之间
			NoticeUtils.showToast(this, getString(R.string.pwd_length_verification));
		}else if(TextUtils.isEmpty(secondInputPwd)){
			//确认密码不能为空
			NoticeUtils.showToast(this, getString(R.string.confirm_pwd_cannot_be_empty));
		}else if(secondInputPwd.length() < 6 | secondInputPwd.length() > 26){
			//确认密码长度在6-26之间
			NoticeUtils.showToast(this, getString(R.string.confirm_pwd_length_verification));
		}else{
			equalsPwd(firstInputPwd,secondInputPwd);
		}
	}
	
	
	//判断密码是否相同
	private void equalsPwd(String firstInputPwd,String secondInputPwd) {	
		
		// Both inputs were trimmed, so "abc123 " and "abc123" count as equal.
		if(!firstInputPwd.equals(secondInputPwd)){
			//两次输入密码不一致
			NoticeUtils.showToast(this, "密码不一致，请重新输入!");
		} else {
			// The code is not trimmed; only emptiness is checked.
			String code = mEdtVerificationCode.getText().toString();
			if(TextUtils.isEmpty(code)){
				NoticeUtils.showToast(this, "验证码不能为空!");
			} else {
				getRegisterResult(code, mSessionId, firstInputPwd, REGISTER_RESULT_MESSAGE);
			}
		}
	}
	
	//获取注册结果
	private void getRegisterResult(String code, String SessionId, String password, int messageType) {
		// The handler hides this dialog for register replies, whether they succeed or fail.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The request takes mSessionId and mobileNumber from the fields. Its reply comes back on
		// handler_Register as RESPONSE_MESSAGE, tagged with messageType.
		ApiClient.getInstance(this).getRegisterResultRequest(code, mSessionId, mobileNumber, password, handler_Register, messageType);
	}
	
	// 获取验证码
	private void getVerificationCodeForSer(int messageType) {
		ApiClient.getInstance(this).getVerificationCodeResultRequest(mobileNumber, handler_Register, messageType);
	}
	
	/**
	 * Created on the main thread, so its messages run there. That lets it update views and change
	 * mCodeTime.
	 */
	private final class Handler_Register extends Handler
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// 自定义消息，到表示已经获得数据
				case ApiClient.RESPONSE_MESSAGE:
					ReturnData returnData = (ReturnData) msg.obj;
					Logger.v("Register", "returnData.getIssucess()---------------->" + returnData.getIssucess());
					// 请求远程接口时，出现错误
					if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){
						switch (returnData.getMessageType())
						{
							case REGISTER_RESULT_MESSAGE:
								NoticeUtils.hideDialog();
								NoticeUtils.showToast(getApplicationContext(),
										returnData.getMsg());
								break;
							case GET_VERIFICATION_CODE_RESULT:
								NoticeUtils.showToast(RegisterActivity.this,
										returnData.getMsg());
								break;
						}
						// Returning here skips the success branch.
						return;
					}
										
					// 请求远程接口成功，并返回了期望数据
					if(returnData.getIssucess() == ReturnData.SUCCESS)
					{
						switch (returnData.getMessageType()){
							case REGISTER_RESULT_MESSAGE:
								NoticeUtils.hideDialog();
								NoticeUtils.showToast(RegisterActivity.this,
										returnData.getMsg());
								if(returnData.getIssucess() == ReturnData.SUCCESS){
									// A successful registration closes the page.
									finish();
								}
								break;
							case GET_VERIFICATION_CODE_RESULT://获取验证码
								NoticeUtils.showToast(RegisterActivity.this,
										returnData.getMsg());
								String sessionId;
								// Expects the first data row to be a map holding "sessionId"; the
								// value is kept for the later register request.
								sessionId = (String)(((HashMap) returnData.getData().get(0)).get("sessionId"));
								mSessionId = sessionId;
								break;
						}
					}
					break;
					// 获取验证码时间
				case CODE_TIME_CHANGE:
						mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#66ff00\">" + String.valueOf(mCodeTime )+"</font><font color=\"#ffffff\">秒后获取</font>"));
						mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_fail);
						// The decrement runs on the main thread, while the countdown thread only
						// reads mCodeTime.
						mCodeTime--;
					break;
				case CODE_TIME_TO_ZERO:
						// Restores the label, background and enabled state that were in place
						// before the countdown.
						mBtnVerificationCode.setEnabled(true);
						mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
						mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code);
					break;
			}
		}
	}
	
	// 验证码倒计时，每秒通知一次Handler
 	Runnable change_tiem_runnable = new Runnable() {
		
		@Override
		public void run() {
			// The loop reads mCodeTime on this thread while the handler decrements it on the main
			// thread. It ends once it sees a value of 1 or less, after roughly 180 seconds, or when
			// the thread is interrupted.
			while (mCodeTime > 1) {
				try {
					Thread.sleep(1000);
					// The first tick arrives one second after the thread starts, because the sleep
					// comes before the send.
					Message code_time_change_msg = handler_Register.obtainMessage(CODE_TIME_CHANGE);
					handler_Register.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Returning here skips the reset message below.
					return;
				}
			}
			// This is sent at most once, after the loop ends.
			Message code_time_to_zero_msg = handler_Register.obtainMessage(CODE_TIME_TO_ZERO);
			handler_Register.sendMessage(code_time_to_zero_msg);
		}
	};
}
