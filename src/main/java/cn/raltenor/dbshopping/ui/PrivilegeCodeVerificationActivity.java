/*
 * Screen where the user asks for an SMS verification code, waits out a countdown before asking
 * again, and returns the typed code with a server session id. Tapping the get-code button disables
 * it, starts a background countdown thread, and sends the server request through ApiClient. The
 * thread and the server reply both reach MyHandler on the main thread, which updates the button
 * and stores mSessionId. The confirm button hands back the session id and code through setResult
 * and finishes. onDestroy stops the thread and clears pending messages so no handler work runs
 * after the screen is gone.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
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
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;

/** 
 * @ClassName: PrivilegeCodeVerificationActivity 
 * @Description: 特权验证码输入页面
 * 
 */
public class PrivilegeCodeVerificationActivity extends BaseActivity {

	private String mWhichIntent;	//保存从哪个页面进入此类的数据
	
	private EditText mEdtInputVerificationCode;
	private Button mBtnVerificationCode;
	
	private String mSessionId;
	
	public static final int CODE_TIME_CHANGE = 0;	// 短信验证码面板中的短信码倒计时
	public static final int CODE_TIME_TO_ZERO = 1;	// 短信验证码倒计时到0时
	public static final int GET_VERIFICATION_CODE_RESULT = 2;	// 获取短信验证码的结果
	
	private MyHandler handler;	//修改短信倒计时的handler
	
	private Thread mChangeTimeThread;	//计算短信验证码倒计时的线程
	/**
	 * Shared by the countdown thread, which only reads it in its loop test, and MyHandler, which
	 * shows and decrements it once per tick.
	 */
	private int mCodeTime;	//短信验证码时间
	
	private Button mBtnprivilege;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_code_verification);
		
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Interrupting makes the runnable return early without sending CODE_TIME_TO_ZERO, and
		// clearing the handler drops any ticks already queued, so no button update runs after
		// destroy.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * @description：初始化需要的一切
	 */
	private void init() {
		//初始化标题、各个控件及变量
		initTitle();
		initComponent();
		//给各个控件增加监听器
		initListener();
	}
	
	/**
	 * @description：初始化标题（通用）
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.privilege_code_verification), null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		}, null, null);
	}
	
	/**
	 * @description：初始化各个控件及变量
	 */
	private void initComponent() {
		handler = new MyHandler();
		mWhichIntent = getIntent().getStringExtra("WhichIntent");	//获取上个页面是从哪个页面进入此页面，为了跳转回去
		mEdtInputVerificationCode = (EditText)findViewById(R.id.activity_privilege_code_verification_edt_input_verification_code);
		mBtnVerificationCode = (Button)findViewById(R.id.activity_privilege_code_verification_btn_get_verification_code);
		mBtnprivilege = (Button)findViewById(R.id.activity_privilege_code_verification_btn_privilege);
	}
	
	/**
	 * @description：给各个控件增加监听器
	 */
	private void initListener() {
		mBtnVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until CODE_TIME_TO_ZERO, so a second countdown thread
				// can't start while one is running.
				mBtnVerificationCode.setEnabled(false);
				mCodeTime = 180;	//初始化验证码时间
				
				//开始验证码变化倒计时
				mChangeTimeThread = new Thread(change_tiem_runnable);
				mChangeTimeThread.start();
				
				//获取短信验证码for服务器
				getVerificationCodeForSer(GET_VERIFICATION_CODE_RESULT);
			}
		});
		
		mBtnprivilege.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows a toast and keeps the screen open.
				if(TextUtils.isEmpty(mEdtInputVerificationCode.getText())){
					NoticeUtils.showToast(PrivilegeCodeVerificationActivity.this, getString(R.string.verification_code_not_empty));
				}else{	//用户输入的短信码不为空才可以
					Intent intent = new Intent();
					// mSessionId stays null if no successful code response has arrived yet, and
					// the result is still sent.
					intent.putExtra("sessionId", mSessionId);
					intent.putExtra("code", mEdtInputVerificationCode.getText().toString());
					// Result code 8 goes back with the sessionId and code extras to the activity
					// that started this one.
					setResult(8, intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * @description：获取短信验证码for服务器
	 * @param messageType
	 */
	private void getVerificationCodeForSer(int messageType){
		ApiClient.getInstance(PrivilegeCodeVerificationActivity.this).getConfirmExchangeVerificationCodeResultRequest(handler, messageType);
		
	}
	
	Runnable change_tiem_runnable = new Runnable() {

		@Override
		public void run() {
			// Each pass sleeps one second and posts a tick. The counter is decremented on the main
			// thread, so the loop stops once those decrements bring it to 1. From 180, the button
			// shows about 180 down to 2 before being re-enabled.
			while(mCodeTime > 1){
				try {
					Thread.sleep(1000);
					Message code_time_change_msg = handler.obtainMessage();
					code_time_change_msg.what = CODE_TIME_CHANGE;
					handler.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
			
			// Only reached when the countdown runs out, not after an interrupt.
			Message code_time_to_zero_msg = handler.obtainMessage();
			code_time_to_zero_msg.what = CODE_TIME_TO_ZERO;
			handler.sendMessage(code_time_to_zero_msg);
		}
	};
	
	private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_TIME_CHANGE:	// 获取验证码时，中间修改时间
				//设置获取验证码的倒计时
				mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#66ff00\">"+ String.valueOf(mCodeTime) + "</font><font color=\"#ffffff\">秒后获取</font>"));
				mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_fail);
				// Decrementing here, after the value is shown, is what moves the countdown
				// thread's loop toward its end condition.
				mCodeTime--;
				break;
			case CODE_TIME_TO_ZERO:	// 获取验证码时，时间到0，所要做的操作
				mBtnVerificationCode.setEnabled(true);
				mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
				mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code);
				break;
			case ApiClient.RESPONSE_MESSAGE:	// 服务器请求的返回结果
				//取消提示加载对话框
				NoticeUtils.hideDialog();
				
				//所要做的操作
				ReturnData returnData = (ReturnData)msg.obj;		//使用obj封装返回的信息实体
				// Only SUCCESS, NET_UNUSED and FAILED are handled; any other status is ignored.
				if(returnData.getIssucess() == ReturnData.SUCCESS) {	//服务层执行成功
					switch (returnData.getMessageType()) {
					case GET_VERIFICATION_CODE_RESULT:	//服务器返回成功，弹出获取短信验证码成功提示框
						NoticeUtils.showToast(PrivilegeCodeVerificationActivity.this, returnData.getMsg());
						//保存sessioID，留到之后的确认兑换操作使用
						 mSessionId = (String) returnData.getData().get(0).get("sessionId") ;
						break;
					default:
						break;
					}
				} else if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {	//失败或请求错误，弹出提示框
					switch (returnData.getMessageType()) {
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(PrivilegeCodeVerificationActivity.this, returnData.getMsg());
						break;

					default:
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
