/*
 * Handles the second step of unbinding a member card: the verification code arrives in the "yzm"
 * extra and is prefilled in an editable field. Confirm sends the field text as the unbind request.
 * Success and failure both open MyCardUncheckedActivity in "unchecked_second" mode with request
 * code 201, and its result decides what happens next: 202 closes this screen, and 203 reloads the
 * member card data. A bound card then opens the card detail screen.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

public class MyCardUncheckedYZMActivity extends BaseActivity {

	private Button sure;
	private EditText yzm_et;
	
	/**
	 * Message-type tags passed to ApiClient and read back with getMessageType() in the handler.
	 */
	public static final int UNCHECK_QUEST = 1;
	public static final int CARD_CHECK_MEMBER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycarduncheckedyzm);
		initTitle();
		initComponent();
		initListener();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is examined, so requestCode is ignored. Any other code, including a
		// plain back press, is logged and closes this screen.
		switch (resultCode) {
		case 202:
			finish();
			break;
		case 203:
			// After a failed unbind the card is fetched again; when it is still bound, its detail
			// screen replaces this one.
			initMemberData();
			break;

		default:
			System.out.println("返回键-->未设置setResult()-->resultCode:"+ resultCode);
			finish();
			break;
		}
	}

	private void initTitle() {
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view,
				R.drawable.arrow_left,
				null,
				getString(R.string.my_card_cancel), 
				null, 
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, 
				null,
				null);
	}
	
	private void initComponent() {
		sure = (Button)this.findViewById(R.id.sure);
		yzm_et = (EditText)this.findViewById(R.id.yzm_et);
		yzm_et.setText(getIntent().getStringExtra("yzm"));
	}
	
	private void initListener() {
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initUncheckData();
			}
		});
		
	}
	/** 请求会员卡数据 */
	private void initMemberData() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberCardData(handler,CARD_CHECK_MEMBER);
	}
	
	/** 请求服务器解绑当前会员卡 */
	private void initUncheckData() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Whatever the field holds at click time is sent, whether it is the prefilled code or the
		// user's edit.
		ApiClient.getInstance(this).unBindMemberCardData(yzm_et.getText().toString(),handler,UNCHECK_QUEST);
	}
	
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// A network-unavailable reply only shows a toast and leaves the screen open for
				// another try.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED) {
					NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
				}else if(returnData.getIssucess() == ReturnData.FAILED){
					// FAILED is acted on only for UNCHECK_QUEST; a failed card-data reload just
					// hides the progress dialog.
					switch (returnData.getMessageType()) {
					case UNCHECK_QUEST:
						//解绑失败
						Intent it = new Intent();
						it.putExtra("entry", "unchecked_second");
						it.putExtra("unchecked_success", false);
						it.setClass(MyCardUncheckedYZMActivity.this, MyCardUncheckedActivity.class);
						// Request 201 routes the outcome dialog's result back to onActivityResult.
						startActivityForResult(it, 201);
						break;
					}
				}else if(returnData.getIssucess() == ReturnData.SUCCESS){
					List<HashMap<String, Object>> temp = returnData
							.getData();
					switch (returnData.getMessageType()) {
					case UNCHECK_QUEST:
						//解绑成功
						Intent ito = new Intent();
						ito.putExtra("entry", "unchecked_second");
						ito.putExtra("unchecked_success", true);
						ito.setClass(MyCardUncheckedYZMActivity.this, MyCardUncheckedActivity.class);
						startActivityForResult(ito, 201);
						break;
						
					case CARD_CHECK_MEMBER:
						// Both "isAuth" and "bind" are cast and unboxed directly, so the first
						// record must contain both as non-null Booleans.
						if((Boolean) temp.get(0).get("isAuth")){
							//没有登录(登录失效)
							NoticeUtils.showToast(getApplicationContext(), getString(R.string.unlogin),
									Toast.LENGTH_SHORT);
						}else if(!(Boolean) temp.get(0).get("bind")){
							NoticeUtils.showToast(getApplicationContext(), "e-r-r-o-r",
									Toast.LENGTH_SHORT);
						}else{
							Intent it = new Intent();
							// The card fields from the response are copied into the extras for
							// MyMemberCardCheckDetailActivity, and this screen then finishes so
							// that the detail screen replaces it.
							it.putExtra("entry", "unchecked_error");
							it.putExtra("count", (String)temp.get(0).get("count"));
							it.putExtra("cardNo", (String)temp.get(0).get("cardNo"));
							it.putExtra("id", (String)temp.get(0).get("id"));
							it.putExtra("gradeType", (String)temp.get(0).get("gradeType"));
							it.putExtra("twoDimensionCode", (String)temp.get(0).get("twoDimensionCode"));
							it.putExtra("userId", (String)temp.get(0).get("userId"));
							it.putExtra("bandingTimeToStr", (String)temp.get(0).get("bandingTimeToStr"));
							it.putExtra("moble", (String)temp.get(0).get("moble"));
							it.putExtra("identificationNo", (String)temp.get(0).get("identificationNo"));
							it.putExtra("gift",(String) temp.get(0).get("gift"));
							it.putExtra("voucherAmount", (String)temp.get(0).get("voucherAmount"));
							it.putExtra("cndr", (String)temp.get(0).get("cndr"));
							it.setClass(MyCardUncheckedYZMActivity.this, MyMemberCardCheckDetailActivity.class);
							startActivity(it);
							finish();
						}
						break;
					}
				}
				
				break;
			}
		}
	};
}
