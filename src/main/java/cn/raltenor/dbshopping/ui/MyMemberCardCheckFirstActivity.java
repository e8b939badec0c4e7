/*
 * Checks that a member card number and an ID number have been typed, then asks the server for a
 * code tied to that card through ApiClient, with a loading dialog shown meanwhile. The reply comes
 * back as a Message to the handler field, which hides the dialog and either shows the server's
 * message or opens MyMemberCardCheckActivity. The phone number from the reply and both typed
 * values go to that screen as extras, and this screen then closes.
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

public class MyMemberCardCheckFirstActivity extends BaseActivity{
	/**
	 * Passed as the message type of the request and matched against getMessageType() in the
	 * handler, so the reply is routed back to the GET_YZM branch.
	 */
	public static final int GET_YZM = 0x01;

	private EditText membercard_et;
	private EditText idcard_et;
	private Button sure_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard_checked_first);
		initTitle();
		initComponent();
		initListener();
	}
	
    private void initTitle() {
    	View view = findViewById(R.id.main_relativelayout_header);
        TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.my_card_check_activity), null,
				null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
    }

    private void initComponent(){
    	membercard_et = (EditText) findViewById(R.id.membercard_et);
    	idcard_et = (EditText) findViewById(R.id.idcard_et);
    	sure_btn = (Button) findViewById(R.id.sure_btn);
    }
    
    private void initListener(){
    	sure_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String card_no = membercard_et.getText().toString();
				String id_no = idcard_et.getText().toString();
				// Only an exactly empty string is rejected, so spaces pass. The card is checked
				// first, so with both fields empty only the card toast shows and focus goes to the
				// card field.
				if("".equals(card_no)){
					NoticeUtils.showToast(getApplicationContext(), MyMemberCardCheckFirstActivity.this.getResources().getString(R.string.memberinfo_error), Toast.LENGTH_SHORT);
					membercard_et.requestFocus();
				}
				else if("".equals(id_no)){
					NoticeUtils.showToast(getApplicationContext(), MyMemberCardCheckFirstActivity.this.getResources().getString(R.string.idinfo_error), Toast.LENGTH_SHORT);
					idcard_et.requestFocus();
				}
				else {
					initYZM();
				}
			}
		});
    }
   
    
    /**
     * A Handler built with no Looper binds to the thread that builds it, and activities are built
     * on the main thread, so replies run where the views may be touched.
     */
    private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				
				// Both failure codes end in a toast of the server's text. Any other status shows
				// nothing, though the dialog is already hidden.
				if(returnData.getIssucess()==ReturnData.NET_UNUSED || returnData.getIssucess()==ReturnData.FAILED){
					NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);						
				}
				else if(returnData.getIssucess()==ReturnData.SUCCESS){
					List<HashMap<String, Object>> temp = returnData.getData();
					switch(returnData.getMessageType()){
					case GET_YZM:
						// Takes the phone from the first row of data, so a success reply needs at
						// least one row.
						String phone = (String) temp.get(0).get("phone");
			            Intent it = new Intent();
			            it.putExtra("phone", phone);
			            // Both values are read again from the fields when the reply arrives, not
			            // kept from when the request was sent.
			            it.putExtra("idNo", idcard_et.getText().toString());
			            it.putExtra("memberNo", membercard_et.getText().toString());
			            it.setClass(MyMemberCardCheckFirstActivity.this, MyMemberCardCheckActivity.class);
			            startActivity(it);
			            // Closing this form means pressing back on the next screen skips it.
			            finish();
						break;
						
					}
				}
				
			}
		}
    	
    };
	
	private void initYZM(){
		// The dialog is hidden only in the handler on RESPONSE_MESSAGE.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberCardCheckYZM(membercard_et.getText().toString(), idcard_et.getText().toString(), handler, GET_YZM);
	}
}
