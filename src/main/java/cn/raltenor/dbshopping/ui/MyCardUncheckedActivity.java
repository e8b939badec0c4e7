/*
 * Shows a small dialog-style screen whose text, background and buttons depend on the "entry"
 * extra, and whose confirm button either sends a request or returns a result code. There are four
 * modes. The first unbind step requests a verification code for the card and opens the code-entry
 * screen. The second unbind step reports the outcome through result 202 or 203. The "appoint" and
 * "member" modes send a join request and, on success, open the invitation QR detail screen with
 * result 302. All three requests report back through the shared handler, which switches on the
 * message type that was passed to ApiClient.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class MyCardUncheckedActivity extends BaseActivity {

	private TextView title_tv;
	private TextView message_tv;
	private Button sure;
	private Button cancel;
	private LinearLayout dialog_activity_layout;
	/**
	 * Ten dp converted to pixels, then applied to all four sides in every recognised entry mode.
	 */
	private int padding;
	private String identificationNo;
	/**
	 * Only filled in "unchecked_first" mode, where it is sent with the verification-code request;
	 * it stays null in the other modes.
	 */
	private String cardNo;
	private String id;
	private String storeId;
	/**
	 * Read once in initComponent and checked again by the confirm listener, so both always agree
	 * on the mode; any unrecognised value leaves the layout defaults and makes confirm do nothing.
	 */
	private String entry;
	/**
	 * Request tags handed to ApiClient and returned by getMessageType(), so the handler can tell
	 * which request a response answers.
	 */
	public static final int DATA_MEMBER_LOADING = 1;
	public static final int DATA_APPOINT_LOADING = 2;
	public static final int GET_YZM = 3;
	private boolean authority_success;//是否授权成功
	private boolean unchecked_success;//是否解绑成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycardunchecked);
		initComponent();
		initListener();
	}

	private void initComponent() {
		padding = UIUtils.dp2px(getApplicationContext(),10);
		id = getIntent().getStringExtra("id");
		storeId = getIntent().getStringExtra("storeId");
		entry = getIntent().getStringExtra("entry");
		// Both flags default to false when the extra is absent, so a caller that omits them gets
		// the error or hint variant of the dialog.
		unchecked_success = getIntent().getBooleanExtra("unchecked_success", false);
		authority_success = getIntent().getBooleanExtra("authority_success", false);
		
		sure = (Button)this.findViewById(R.id.sure);
		cancel = (Button)this.findViewById(R.id.cancel);
		message_tv = (TextView)this.findViewById(R.id.message_tv);
		title_tv = (TextView)this.findViewById(R.id.title_tv);
		dialog_activity_layout = (LinearLayout)this.findViewById(R.id.dialog_activity_layout);
		
		// Comparing from the literal side means a null entry falls through every branch without
		// throwing.
		if("unchecked_first".equals(entry)){
			sure.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			message_tv.setText(R.string.my_card_cancel_message);
			title_tv.setText(R.string.my_card_cancel);
			dialog_activity_layout.setBackgroundResource(R.drawable.card_unchecked_bg);
			dialog_activity_layout.setPadding(padding,padding,padding,padding);
			identificationNo = getIntent().getStringExtra("identificationNo");
			cardNo = getIntent().getStringExtra("cardNo");
		}else if("unchecked_second".equals(entry)){
			sure.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
			title_tv.setText(R.string.my_card_cancel);
			dialog_activity_layout.setBackgroundResource(R.drawable.card_unchecked_bg);
			dialog_activity_layout.setPadding(padding,padding,padding,padding);
			if(unchecked_success){
				message_tv.setText(R.string.my_card_cancel_message_ok);
			}else{
				message_tv.setText(R.string.my_card_cancel_message_error);
			}
		}else if("appoint".equals(entry)){
			if(authority_success){
				message_tv.setText(R.string.my_auth_message_ok_2);
				sure.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				title_tv.setText(R.string.my_auth_ok_2);
				dialog_activity_layout.setBackgroundResource(R.drawable.member_appoint_bg);
			}else{
				message_tv.setText(getIntent().getStringExtra("message"));
				sure.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				title_tv.setText(R.string.my_auth_hint);
				dialog_activity_layout.setBackgroundResource(R.drawable.member_appoint_bg);
			}
			dialog_activity_layout.setPadding(padding,padding,padding,padding);
		}else if("member".equals(entry)){
			title_tv.setText(R.string.my_card_cancel);
			if(authority_success){
				message_tv.setText(R.string.my_auth_message_ok_1);
				sure.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				title_tv.setText(R.string.my_auth_ok_1);
				dialog_activity_layout.setBackgroundResource(R.drawable.member_appoint_bg);
			}else{
				message_tv.setText(getIntent().getStringExtra("message"));
				sure.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				title_tv.setText(R.string.my_auth_hint);
				dialog_activity_layout.setBackgroundResource(R.drawable.member_appoint_bg);
			}
			dialog_activity_layout.setPadding(padding,padding,padding,padding);
		}
		
	}

	private void initListener() {
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("unchecked_first".equals(entry)){
					initRandomData();
				}else if("unchecked_second".equals(entry)){
					if(unchecked_success){
						// MyCardUncheckedYZMActivity finishes when it gets 202 and reloads the
						// member card data when it gets 203.
						setResult(202);
					}else{
						setResult(203);
					}
					finish();
				}else if("appoint".equals(entry)){
					initAppointData();
				}else if("member".equals(entry)){
					initMemberData();
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initRandomData() {
		// Every request shows the progress dialog first; the handler hides it when
		// RESPONSE_MESSAGE arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The code is requested for the card number received in "unchecked_first" mode; the reply
		// comes back tagged GET_YZM.
		ApiClient.getInstance(this).getMemberCardCheckYZMNew(cardNo,handler,GET_YZM);
	}
	

	/** 请求成为会员数据 */
	private void initMemberData() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Uses the "id" and "storeId" extras; the reply is tagged DATA_MEMBER_LOADING.
		ApiClient.getInstance(this).getMemberJoinRequest(id, storeId, handler,DATA_MEMBER_LOADING);
	}

	/** 请求预约数据 */
	private void initAppointData() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getAppointJoinRequest(id, storeId, handler,DATA_APPOINT_LOADING);
	}

	/**
	 * Created on the UI thread during construction, so handleMessage runs there and may touch
	 * views and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED both show the server message and close the dialog. Any
				// other status that is not SUCCESS only hides the progress dialog and leaves this
				// screen open.
				if (returnData.getIssucess() != ReturnData.NET_UNUSED
						&& returnData.getIssucess() != ReturnData.FAILED) {
					if (returnData.getIssucess() == ReturnData.SUCCESS) {
						// Every branch below reads temp.get(0), so a successful response is
						// expected to carry at least one record.
						List<HashMap<String, Object>> temp = returnData
								.getData();
						switch (returnData.getMessageType()) {
						// 申请成为会员
						case DATA_MEMBER_LOADING:
							Intent memberIt = new Intent();
							memberIt.putExtra("entry", "member");
							memberIt.putExtra("actStarttime", (String)temp.get(0).get("actStarttime"));
							memberIt.putExtra("actEndtime", (String)temp.get(0).get("actEndtime"));
							memberIt.putExtra("actAddress", (String)temp.get(0).get("actAddress"));
							memberIt.putExtra("qrCode", (String)temp.get(0).get("qrCode"));
							memberIt.putExtra("gradeType", (String)temp.get(0).get("gradeType"));
							memberIt.putExtra("phone", getIntent().getStringExtra("phone"));
							memberIt.putExtra("avileable", true);
							memberIt.putExtra("useable", false);
							memberIt.putExtra("store", (String)temp.get(0).get("store"));
							memberIt.setClass(MyCardUncheckedActivity.this,MyInvitementDetailEWMActivity.class);
							startActivity(memberIt);
							// The detail screen is started first; then 302 tells the caller that
							// the join went through before this dialog closes.
							setResult(302);
							finish();
							break;
						// 预约
						case DATA_APPOINT_LOADING:
							Intent appointIt = new Intent();
							appointIt.putExtra("entry", "appoint");
							appointIt.putExtra("inviteStarttime", (String)temp.get(0).get("inviteStarttime"));
							appointIt.putExtra("inviteEndtime", (String)temp.get(0).get("inviteEndtime"));
							// Unlike the member branch, the address comes from this activity's own
							// "address" extra and not from the response.
							appointIt.putExtra("actAddress", getIntent().getStringExtra("address"));
							appointIt.putExtra("qrCode", (String)temp.get(0).get("qrCode"));
							appointIt.putExtra("gradeType", (String)temp.get(0).get("gradeType"));
							appointIt.putExtra("phone", getIntent().getStringExtra("phone"));
							appointIt.putExtra("avileable", true);
							appointIt.putExtra("useable", false);
							appointIt.putExtra("store", (String) temp.get(0).get("store"));
							appointIt.setClass(MyCardUncheckedActivity.this,MyInvitementDetailEWMActivity.class);
							startActivity(appointIt);
							setResult(302);
							finish();
							break;
						case GET_YZM:
							// The phone and code from the response are passed on; the next screen
							// prefills its input field with the code.
							String phone = (String)temp.get(0).get("phone");
							String yzm = (String)temp.get(0).get("yzm");
							
							Intent it = new Intent();
							it.putExtra("phone", phone);
							it.putExtra("yzm", yzm);
							it.setClass(MyCardUncheckedActivity.this, MyCardUncheckedYZMActivity.class);
							startActivity(it);
							
							// 102 tells the caller that the flow has moved on to the code-entry
							// screen.
							setResult(102);
							finish();
							break;
						}
					}
				}else {
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);
					finish();
				}
				break;
			default:
				break;
			}

		}
	};
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that child views do not consume closes the screen, just as tapping outside a
		// dialog would.
		finish();
		return true;
	}
}
