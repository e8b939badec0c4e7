/*
 * Lets the user request a verification code from the server, enter it, and hand it back to the
 * calling activity with result code 8. The get-code button disables itself, starts a background
 * countdown thread and sends the request. The thread posts a tick each second to MyHandler, which
 * redraws the button and decrements mCodeTime, then posts CODE_TIME_TO_ZERO to enable it again. A
 * successful reply stores a sessionId, and confirm returns it with the entered code and the
 * WhichIntent value. onDestroy stops the thread and drops queued messages.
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

public class ConfirmOrderCodeVerificationActivity extends BaseActivity {

	private EditText mEdtInputVerificationCode;
	private Button mBtnVerificationCode, mBtnConfirm;

	/**
	 * Created in initComponent, before any listener can post to it.
	 */
	private MyHandler handler;
	// 改变获取验证码时间
	public static final int CODE_TIME_CHANGE = 0;
	// 倒计时结束，恢复获取验证码
	public static final int CODE_TIME_TO_ZERO = 1;
	// 获取验证码结果
	public static final int GET_VERIFICATION_CODE_RESULT = 2;

	// 线程改变验证码倒计时时间
	private int mCodeTime;
	// 获取验证码的线程
	private Thread mChangeTimeThread;

	/**
	 * Names the screen that opened this one; it is read again on confirm.
	 */
	private String mWhichIntent;
	/**
	 * Taken from the first data row of a successful code reply; it stays null until then and is
	 * returned as it stands.
	 */
	private String mSessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_code_verification);
		init();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the sleeping countdown return without posting CODE_TIME_TO_ZERO, and
		// clearing the queue keeps ticks that were already posted from touching views after
		// destroy.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {
		// 初始化标题
		initTitle();
		// 初始化组件
		initComponent();
		// 初始化监听事件
		initListener();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		View viewHeader = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(viewHeader, R.drawable.arrow_left, null,
				getString(R.string.confirm_order_code_verification), null,
				null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		handler = new MyHandler();
		// 获取哪个页面跳转过来
		mWhichIntent = getIntent().getStringExtra("WhichIntent");
		// 获取控件的id
		mEdtInputVerificationCode = (EditText) findViewById(R.id.activity_confirm_code_verification_edt_input_verification_code);
		mBtnVerificationCode = (Button) findViewById(R.id.activity_confirm_code_verification_btn_get_verification_code);
		mBtnConfirm = (Button) findViewById(R.id.activity_confirm_code_verification_btn_confirm);
	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		// 获取验证码
		mBtnVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置不可编辑
				mBtnVerificationCode.setEnabled(false);
				// 开始计时，一般验证码时间为180秒
				mCodeTime = 180;
				// 开启线程去改变布局
				mChangeTimeThread = new Thread(change_tiem_runnable);
				// A new thread starts on each click; the button is disabled first, so no second
				// thread starts until the countdown enables it again.
				mChangeTimeThread.start();
				// 获取验证码
				getVerificationCodeForSer(GET_VERIFICATION_CODE_RESULT);
			}
		});
		// 确定交换
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 验证码不能为空
				if (TextUtils.isEmpty(mEdtInputVerificationCode.getText())) {
					NoticeUtils
							.showToast(
									ConfirmOrderCodeVerificationActivity.this,
									getString(R.string.verification_code_not_empty));
				} else {
					Intent intent = new Intent();
					intent.putExtra("sessionId", mSessionId);
					intent.putExtra("code", mEdtInputVerificationCode.getText()
							.toString());
					// Any WhichIntent value other than Single is reported back as ShoppingCart.
					if (mWhichIntent.equals("Single")) {
						intent.putExtra("WhichIntent", "Single");
					} else {
						intent.putExtra("WhichIntent", "ShoppingCart");
					}
					// Result code 8 tells the caller that the extras hold sessionId, code and
					// WhichIntent.
					setResult(8, intent);
					finish();
				}
			}
		});
	}

	/**
	 * 从服务器获取验证码
	 */
	private void getVerificationCodeForSer(int messsageType) {
		// 加载数据
		ApiClient.getInstance(this).getConfirmExchangeVerificationCodeResultRequest(
				handler, messsageType);
	}

	/**
	 * 改变时间的线程
	 */
	Runnable change_tiem_runnable = new Runnable() {
		@Override
		public void run() {
			// 当时间大于1的时候，倒计时中
			while (mCodeTime > 1) {
				try {
					Thread.sleep(1000);
					Message code_time_change_msg = handler
							.obtainMessage(CODE_TIME_CHANGE);
					handler.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// The interrupt comes from onDestroy; returning here skips the final restore
					// message.
					return;
				}
			}
			// 当时间为1，恢复默认
			Message code_time_to_zero_msg = handler
					.obtainMessage(CODE_TIME_TO_ZERO);
			handler.sendMessage(code_time_to_zero_msg);
		}
	};

	/**
	 * 内部类，处理倒计时和获取验证码的结果
	 *
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick decrements mCodeTime here on the main thread, and the countdown loop reads
			// that value to decide when to stop.
			switch (msg.what) {
			// 修改验证码时间
			case CODE_TIME_CHANGE:
				// 对按钮的提示语进行设置颜色和字号
				mBtnVerificationCode
						.setText(Html
								.fromHtml("<font color=\"#66ff00\">"
										+ String.valueOf(mCodeTime)
										+ "</font><font color=\"#ffffff\">秒后获取</font>"));
				// 对按钮的背景设置
				mBtnVerificationCode
						.setBackgroundResource(R.drawable.btn_verification_fail);
				// 减少时间
				mCodeTime--;
				break;
			case CODE_TIME_TO_ZERO:
				mBtnVerificationCode.setEnabled(true);
				// 对按钮的提示语进行设置颜色和字号
				mBtnVerificationCode
						.setText(Html
								.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
				// 对按钮的背景设置
				mBtnVerificationCode
						.setBackgroundResource(R.drawable.btn_verification_code);
				break;
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				// Hidden for every server reply, whatever its status.
				NoticeUtils.hideDialog();
				ReturnData returnDate = (ReturnData) msg.obj;
				if (returnDate.getIssucess() != ReturnData.FAILED
						&& returnDate.getIssucess() != ReturnData.NET_UNUSED) {
					if (returnDate.getIssucess() == ReturnData.SUCCESS) {
						switch (returnDate.getMessageType()) {
						case GET_VERIFICATION_CODE_RESULT:
							NoticeUtils.showToast(
									ConfirmOrderCodeVerificationActivity.this,
									returnDate.getMsg());
							// This sessionId is returned on confirm together with the entered
							// code.
							mSessionId = (String) returnDate.getData().get(0)
									.get("sessionId");
							break;
						}
					}
				} else {
					switch (returnDate.getMessageType()) {
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(
								ConfirmOrderCodeVerificationActivity.this,
								returnDate.getMsg());
						break;
					}
					// On FAILED or NET_UNUSED only the message is shown; the button stays disabled
					// until the countdown ends.
					return;
				}
				break;
			}
		}
	};

}
