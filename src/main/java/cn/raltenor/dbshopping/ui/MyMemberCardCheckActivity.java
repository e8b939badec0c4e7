/*
 * Verifies a member card with a verification code. The card number, ID number and phone arrive as
 * Intent extras, the user requests a code, then submits it together with the card data. A
 * background thread posts a YZM_TIMER message every second while timer is above 0. The handler,
 * the only place that decrements timer, updates the code button and re-enables it when the count
 * reaches 0. Both network calls go through ApiClient with the same handler, which separates
 * GET_YZM and CARD_CHECK responses by messageType. A successful check of an unclaimed card opens
 * MyMemberCardCheckDetailActivity with the card fields and closes this screen.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 会员卡校验-Activity
 * 
 */
public class MyMemberCardCheckActivity extends BaseActivity {

	// 请求码
	public static final int GET_YZM = 1;
	/**
	 * GET_YZM and CARD_CHECK are sent to ApiClient and come back as the ReturnData messageType.
	 * YZM_TIMER is the what code of the countdown tick messages.
	 */
	public static final int CARD_CHECK = 2;
	public static final int YZM_TIMER = 3;

	// 属性
	private TextView membercard_tv;// 会员卡号
	private TextView idcard_tv;// 身份证号
	private TextView phone_tv;// 手机号
	private EditText yanzhemgma_tv;// 验证码
	private Button yanzhengma_btn;// 获取验证码
	private String deviceImei;// 移动端设备号
	private Button sure_btn;// 确定
	private static final int YZM_TIMER_FIRST = 180;//3分钟倒计时验证码获取时间
	/**
	 * Seconds left, volatile because the tick thread reads it while the main thread changes it.
	 * timerThread is the current tick thread and is replaced on each code request.
	 */
	private volatile int timer;
	private volatile Thread timerThread;

 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard_checked);
		
		// 初始化标题
		initTitle();
		// 初始化组件
		initComponent();
		// 初始化控件监听
		initListener();
		// 倒计时
		initYZMTimer();
	}

	@Override
	protected void onDestroy() {
		// Interrupting the thread ends its sleep loop. Removing queued ticks stops the handler
		// from touching the button after destroy.
		if (timerThread != null) {
			timerThread.interrupt();
		}
		handler.removeMessages(YZM_TIMER);
		super.onDestroy();
	}



	/**
	 * 初始化标题
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_card_check_activity), null, null,
				new View.OnClickListener() {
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
		// 会员卡号
		membercard_tv = (TextView) findViewById(R.id.membercard_et);
		// 身份证号
		idcard_tv = (TextView) findViewById(R.id.idcard_et);
		// 验证码
		yanzhemgma_tv = (EditText) findViewById(R.id.yanzhemgma_tv);
		// 获取验证码
		yanzhengma_btn = (Button) findViewById(R.id.yanzhengma_btn);
		// 确定 
		sure_btn = (Button) findViewById(R.id.sure_btn);
		// 手机号
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// This is null if nothing is stored under IMEI, and it is passed into the card check
		// request as is.
		deviceImei = preferences.getString("IMEI", null);

		// 显示预留的手机号
		phone_tv.setText(getIntent().getStringExtra("phone"));
		idcard_tv.setText(getIntent().getStringExtra("idNo"));
		membercard_tv.setText(getIntent().getStringExtra("memberNo"));

		// 3分钟倒计时
		timer = YZM_TIMER_FIRST;
		// Shows the starting count of 180. initYZMTimer, called from onCreate, counts down from
		// it.
		yanzhengma_btn.setText(timer + getString(R.string.my_card_check_btn_timer));
	}

	/**
	 * 初始化控件监听
	 */
	private void initListener() {

		// 获取验证码
		yanzhengma_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 禁止多次点击验证码
				yanzhengma_btn.setEnabled(false);
				// 3分钟倒计时开始
				timer = YZM_TIMER_FIRST;
				// Each click replaces the tick thread. The counter is reset to 180 first, so the
				// new thread's loop condition holds.
				initYZMTimer();
				// 获取验证码
				initYZM();
			}
		});

		// 确认
		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty code is rejected here. The card and ID numbers are sent as shown
				// on screen.
				if(TextUtils.isEmpty(yanzhemgma_tv.getText().toString())){
					NoticeUtils.showToast(MyMemberCardCheckActivity.this, "验证码不能为空!");
				}else{
					initCardCheckedData();
				}
			}
		});
	}
	
	//************************************* 公共方法：网络请求-初始化数据加载 ***********************************************************//

	/** 获取验证码 */
	private void initYZM() {
		NoticeUtils.showDialog(MyMemberCardCheckActivity.this, null, R.string.load_ing);
		// The code request sends the card and ID numbers shown on screen, which initComponent
		// filled from the Intent extras.
		ApiClient.getInstance(MyMemberCardCheckActivity.this).getMemberCardCheckYZM(membercard_tv.getText().toString(), idcard_tv.getText().toString(), handler, GET_YZM);
	}
	
	/** 提交会员卡校验 */
	private void initCardCheckedData(){
		NoticeUtils.showDialog(MyMemberCardCheckActivity.this, null, R.string.load_ing);
		// Sends the device id read in initComponent and the entered code, along with the two nulls
		// and the literal "1" as given.
		ApiClient.getInstance(MyMemberCardCheckActivity.this).getMemberCardCheckData(membercard_tv.getText().toString(), idcard_tv.getText().toString(),
				null, null, deviceImei, "1" , yanzhemgma_tv.getText().toString(), handler, CARD_CHECK);
	}

	/**
	 * 3分钟倒计时
	 */
	private void initYZMTimer() {
		// The thread never changes timer itself. It keeps posting a tick every second until the
		// handler's decrements bring timer to 0 or it is interrupted.
		if (timerThread != null) {
			timerThread.interrupt();
		}
		// The interrupted previous thread stops at its sleep, so only the new thread keeps
		// posting. A tick the old thread already queued can still arrive.
		timerThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The loop checks timer again after each tick it posts. Because the handler
				// decrements on the main thread, one extra tick may be posted after timer reaches
				// 0, and the handler's guard ignores it.
				while (timer > 0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					handler.sendEmptyMessage(YZM_TIMER);
				}
			}
		});
		timerThread.start();
	}

	/** 处理网络请求结果与倒计时 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case ApiClient.RESPONSE_MESSAGE:

				NoticeUtils.hideDialog();
				ReturnData data = (ReturnData) msg.obj;
				// Failures of either request only show the server message as a toast.
				if (data.getIssucess() == ReturnData.NET_UNUSED || data.getIssucess() == ReturnData.FAILED) {//加载不到数据

					NoticeUtils.showToast(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT);

				} else if (data.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> mData = data.getData();
					switch (data.getMessageType()) {
					case GET_YZM:
						NoticeUtils.showToast(getApplicationContext(), data.getMsg());
						break;

					case CARD_CHECK:
						//已认领
						Boolean isAuth = (Boolean) mData.get(0).get("isAuth");
						
						// A card that is already claimed only shows the unlogin string. Otherwise
						// the first row's fields become extras, and this screen finishes so that
						// back skips it.
						if(isAuth){
							NoticeUtils.showToast(getApplicationContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT);
						}else{
							
							// 跳转到会员卡详细界面
							Intent it = new Intent();
							it.putExtra("entry", "checked_success");

							it.putExtra("count", (String) mData.get(0).get("count"));
							it.putExtra("cardNo", (String) mData.get(0).get("cardNo"));
							it.putExtra("id", (String) mData.get(0).get("id"));
							it.putExtra("cndr", (String) mData.get(0).get("cndr"));
							it.putExtra("gradeType", (String) mData.get(0).get("gradeType"));
							it.putExtra("twoDimensionCode", (String) mData.get(0).get("twoDimensionCode"));
							it.putExtra("userId", (String) mData.get(0).get("userId"));
							it.putExtra("bandingTimeToStr", (String) mData.get(0).get("bandingTimeToStr"));
							it.putExtra("moble", (String) mData.get(0).get("moble"));
							it.putExtra("identificationNo", (String) mData.get(0).get("identificationNo"));
							it.putExtra("gift", (String) mData.get(0).get("gift"));
							it.putExtra("voucherAmount", (String) mData.get(0).get("voucherAmount"));

							it.setClass(MyMemberCardCheckActivity.this, MyMemberCardCheckDetailActivity.class);
							startActivity(it);
							finish();
						}
						
						break;

					default:
						break;
					}

				}

				break;
			case YZM_TIMER:
				// 倒计时
				if (timer <= 0) {
					break;
				}
				// For example, at timer 1 both remaining and timer become 0, so the button is
				// re-enabled with its plain label. At timer 50 the button shows 49 in green before
				// the seconds text.
				int remaining = --timer;
				if (timer == 0) {
					yanzhengma_btn.setEnabled(true);
					yanzhengma_btn.setText(Html.fromHtml("<font color=\"#ffffff\">获取验证码</font>"));
					yanzhengma_btn.setBackgroundResource(R.drawable.btn_verification_code);
				} else {
					yanzhengma_btn
							.setText(Html
									.fromHtml("<font color=\"#66ff00\">"
											+ String
													.valueOf(remaining)
											+ "</font><font color=\"#ffffff\">秒后获取</font>"));
					yanzhengma_btn.setBackgroundResource(R.drawable.btn_verification_fail);
				}
				
				break;

			default:
				break;
			}
		}

	};
	
}
