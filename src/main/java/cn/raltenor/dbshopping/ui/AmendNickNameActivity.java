/*
 * Edits the user's nickname. The caller passes the current name in the "nickName" extra, which
 * prefills the field. Commit rejects an empty name, shows a loading dialog and sends the change
 * through ApiClient with Handler_AmendNick and the DATA_AMEND_NICK tag. When the reply reports
 * success for that tag, the handler returns the typed name to the caller in a RESULT_OK intent and
 * closes.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class AmendNickNameActivity extends BaseActivity {
	
	public static final int DATA_AMEND_NICK = 0X02;
	
	private EditText mEdtNickName;
	
	private Button mBtnCommit;
	
	private String mNickName;
	
	private Handler_AmendNick mHandler_AmendNick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_nick_name);
		init();
	}
	
	/**
	 * initData must run before initComponent, because the field is filled from mNickName, which
	 * initData reads from the intent.
	 */
	private void init(){
		initTitle();
		initData();
		initComponent();
		initListener();
	}
	
	private void initTitle(){
		
		View view = findViewById(R.id.main_relativelayout_header);
		
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.amend_nick_name), null, null, 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
		
	}
	
	private void initData(){
		
		mHandler_AmendNick = new Handler_AmendNick();
		
		mNickName = getIntent().getStringExtra("nickName");
		
	}
	
	private void initComponent(){
		mEdtNickName = (EditText)findViewById(R.id.activity_amend_nick_name_edt_user_name);
		mBtnCommit = (Button)findViewById(R.id.activity_amend_nick_name_btn_commit);
		mEdtNickName.setText(mNickName);
	}
	
	private void initListener(){
		mBtnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str_nickName = mEdtNickName.getText().toString();
				// Only an empty field is rejected; any other text, including spaces alone, is sent
				// as is.
				if(TextUtils.isEmpty(str_nickName)){
					NoticeUtils.showToast(AmendNickNameActivity.this, getString(R.string.nick_name_not_empty));
				} else {
					NoticeUtils.showDialog(AmendNickNameActivity.this, null, R.string.load_ing);
					getAmendNickResultForSer(str_nickName, mHandler_AmendNick, DATA_AMEND_NICK);
				}
			}
		});
	}
	
	/**
	 * <p>获取个人数据结果</p>
	 * @param handler
	 * @param messageType
	 */
	private void getInitDataForSer(Handler_AmendNick handler, int messageType){
		// Requests the personal info with this handler. The handler acts on success only for
		// DATA_AMEND_NICK, so a reply with another tag would just hide the dialog and, on failure,
		// show a toast.
		ApiClient.getInstance(this).getPersonInfoRequest(handler, messageType);
	}
	
	/**
	 * <p>获取修改昵称返回结果</p>
	 * @param nickName
	 * @param mHandler_AmendNick
	 * @param messageType
	 */
	private void getAmendNickResultForSer(String nickName, Handler_AmendNick mHandler_AmendNick, int messageType){
		ApiClient.getInstance(this).getAmendNickResultRequest(nickName, mHandler_AmendNick, messageType);
	}
	
	
	private final class Handler_AmendNick extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				// The dialog is closed first, so it goes away whatever the outcome.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData)msg.obj;
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){          // 失败
					NoticeUtils.showToast(AmendNickNameActivity.this, returnData.getMsg());
				} else if(returnData.getIssucess() == ReturnData.SUCCESS){    // 成功
					// Success is acted on only when the reply's type is DATA_AMEND_NICK; any other
					// type is ignored.
					switch (returnData.getMessageType()) {
					case DATA_AMEND_NICK:   // 修改昵称
						
						NoticeUtils.showToast(AmendNickNameActivity.this, returnData.getMsg());
						Intent itt = new Intent(AmendNickNameActivity.this, AmendPersonDataActivity.class);
						// Sends back the text now in the field, not the name that came in the
						// extra.
						itt.putExtra("nickName", mEdtNickName.getText().toString());
						setResult(RESULT_OK, itt);
						finish();
						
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
