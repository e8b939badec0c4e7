/*
 * Changes the account's mobile number in two server steps that share one handler. Requesting a
 * code validates the number, starts a worker thread that posts a tick every second, disables the
 * code button and sends the code request; the code reply stores a session id. Commit validates the
 * number and the code and sends them with that session id. Handler_AmendMobileNumber tells the
 * replies apart by ReturnData's message type. A successful change returns the new number as the
 * "mobile" extra and closes.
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

public class AmendMobileNumberActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Tags passed with each request and read back through getMessageType to tell which reply
	 * arrived.
	 */
	public static final int DATA_GET_VERIFICATION_CODE = 0X01;     // 获取验证码
	
	public static final int DATA_AMEND_MUBILE_NUMBER = 0X02;       // 修改手机号
	
	public static final int DATA_INIT_MOBILE = 0X04;		     // 初始化手机号
	
	/**
	 * msg.what values posted by the countdown thread and handled in the same switch as
	 * ApiClient.RESPONSE_MESSAGE.
	 */
	public static final int CODE_TIME_CHANGE = 0X02;
	
	public static final int CODE_TIME_TO_ZERO = 0X03;
	
	private EditText mEdtMobileNumber;
	
	private Button mBtnVerificationCode;
	
	private EditText mEdtVerificationCode;
	
	private Button mBtnCommit;
	
	private Handler_AmendMobileNumber mHandler_AmendMobileNumber;
	private Thread mChangeTimeThread;
	/**
	 * Stays null until a verification-code reply succeeds; commit sends whatever it holds at that
	 * moment.
	 */
	private String mSessionId;
	private String str_mobileNumber;
	/**
	 * Seconds left on the countdown: set on the UI thread, read by the worker loop and decremented
	 * by the handler.
	 */
	private int mCodeTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_mobile_number);
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Interrupting makes the worker's sleep throw, so it returns without posting the final
		// message. Removing every queued message then keeps pending ticks from touching views
		// after destroy.
		if (mChangeTimeThread != null) {
			mChangeTimeThread.interrupt();
		}
		mHandler_AmendMobileNumber.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void init(){
		initTitle();
		initData();
		initComponent();
		initListener();
	}
	
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.amend_mobile_number),
				null, null, 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initData() {
		
		mHandler_AmendMobileNumber = new Handler_AmendMobileNumber();
		
	}
	
	private void initComponent() {
		
		mEdtMobileNumber = (EditText)findViewById(R.id.activity_amend_mobile_number_edt_mobile_number);
		mBtnVerificationCode = (Button)findViewById(R.id.activity_amend_mobile_number_btn_verification_code);
		mEdtVerificationCode = (EditText)findViewById(R.id.activity_amend_mobile_number_edt_verification_code);
		mBtnCommit = (Button)findViewById(R.id.activity_amend_mobile_number_btn_commit);
		
		// Prefills the number that the caller passed in the "mobile" extra.
		mEdtMobileNumber.setText(getIntent().getStringExtra("mobile"));
	}
	
	private void initListener() {
		mBtnVerificationCode.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_amend_mobile_number_btn_verification_code:         // 获取验证码
			str_mobileNumber = mEdtMobileNumber.getText().toString();
			// The number must be non-empty and exactly 11 characters before the countdown starts
			// and the request is sent.
			if(TextUtils.isEmpty(str_mobileNumber)){
				NoticeUtils.showToast(this, getString(R.string.mobile_number_not_empty));
			} else if(str_mobileNumber.length() != 11){
				NoticeUtils.showToast(this, "手机号必须为11位!");
			} else {
				// Starts the countdown at 180 and disables the button so no new code can be
				// requested until the thread signals zero; a failed code request also leaves it
				// disabled until then.
				mCodeTime = 180;
				mChangeTimeThread = new Thread(change_tiem_runnable);
				mChangeTimeThread.start();
				mBtnVerificationCode.setEnabled(false);
				getVerificationCodeForSer(str_mobileNumber, mHandler_AmendMobileNumber, DATA_GET_VERIFICATION_CODE);
			}
			break;
			
		case R.id.activity_amend_mobile_number_btn_commit:         // 确定提交
			str_mobileNumber = mEdtMobileNumber.getText().toString();
			String str_verificationCode = mEdtVerificationCode.getText().toString();
			if(TextUtils.isEmpty(str_mobileNumber)){
				NoticeUtils.showToast(this, getString(R.string.mobile_number_not_empty));
			} else if(str_mobileNumber.length() != 11){
				NoticeUtils.showToast(this, "手机号必须为11位!");
			} else if(TextUtils.isEmpty(str_verificationCode)){
				NoticeUtils.showToast(this, getString(R.string.verification_code_not_empty));
			} else {
				getAmendMobileNumberResultForSer(str_verificationCode, str_mobileNumber, mHandler_AmendMobileNumber, DATA_AMEND_MUBILE_NUMBER);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * <p>获取验证码</p>
	 * @param mobileNumber
	 * @param handler_AmendMobileNumber
	 * @param messageType
	 */
	private void getVerificationCodeForSer(String mobileNumber, Handler_AmendMobileNumber handler_AmendMobileNumber, int messageType){
		ApiClient.getInstance(this).getAmendMobileNumberVerificationCodeResultRequest(mobileNumber, handler_AmendMobileNumber, messageType);
	}
	
	/**
	 * <p>获取修改手机号返回结果</p>
	 * @param verificationCode
	 * @param mobileNumber
	 * @param handler_AmendMobileNumber
	 * @param messageType
	 */
	private void getAmendMobileNumberResultForSer(String verificationCode, String mobileNumber, Handler_AmendMobileNumber handler_AmendMobileNumber, int messageType){
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getAmendMobileNumberResultRequest(verificationCode, mobileNumber, mSessionId, handler_AmendMobileNumber, messageType);
	}
	
	// 每秒通知一次倒计时，结束后恢复按钮
	Runnable change_tiem_runnable = new Runnable() {
		
		@Override
		public void run() {
			// The worker only reads mCodeTime, and the handler does each decrement. Example: the
			// first tick shows 180 and leaves 179, and the loop ends once the value reaches 1,
			// about 179 seconds in, when it posts CODE_TIME_TO_ZERO.
			while (mCodeTime > 1) {
				try {
					Thread.sleep(1000);
					Message code_time_change_msg = mHandler_AmendMobileNumber.obtainMessage(CODE_TIME_CHANGE);
					mHandler_AmendMobileNumber.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
			Message code_time_to_zero_msg = mHandler_AmendMobileNumber.obtainMessage(CODE_TIME_TO_ZERO);
			mHandler_AmendMobileNumber.sendMessage(code_time_to_zero_msg);
		}
	};
	
	private final class Handler_AmendMobileNumber extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData)msg.obj;
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){          // 失败
					// A failure of either request hides the dialog and shows the server's message,
					// while the countdown keeps running.
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(AmendMobileNumberActivity.this, returnData.getMsg());
				} else if(returnData.getIssucess() == ReturnData.SUCCESS){    // 成功
					switch (returnData.getMessageType()) {
					case DATA_GET_VERIFICATION_CODE:   // 获取验证码
						
						NoticeUtils.showToast(AmendMobileNumberActivity.this, returnData.getMsg());
						// The session id comes from the first item of the reply's data list, read
						// as a map under the "sessionId" key.
						mSessionId = (String) ((HashMap<?, ?>) returnData.getData().get(0)).get("sessionId");
						
						break;
						
					case DATA_AMEND_MUBILE_NUMBER:    // 修改手机号
						
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(AmendMobileNumberActivity.this, returnData.getMsg());
						// The result carries the number as currently typed in the field, under the
						// same "mobile" key the caller used.
						Intent itt = new Intent(AmendMobileNumberActivity.this, AmendPersonDataActivity.class);
						itt.putExtra("mobile", mEdtMobileNumber.getText().toString());
						setResult(RESULT_OK, itt);
						finish();
						
						break;

					default:
						break;
					}
				}
				break;
			case CODE_TIME_TO_ZERO:        // 验证码时间为0时
				mBtnVerificationCode.setEnabled(true);
				mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
				mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code);
				break;
			case CODE_TIME_CHANGE:       // 验证码时间正在改变时
				// Shows the current value and then decrements it, so the label counts down by one
				// per tick starting at 180.
				mBtnVerificationCode.setText(Html.fromHtml("<font color=\"#66ff00\">"+mCodeTime+"</font><font color=\"#ffffff\">秒后获取</font>"));
				mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_fail);
				
				mCodeTime--;
				break;
			default:
				break;
			}
		}
	}
}
