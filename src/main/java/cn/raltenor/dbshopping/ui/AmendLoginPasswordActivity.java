/*
 * Lets a logged-in user change the login password. The commit button validates the three fields on
 * the UI thread, shows a loading dialog and asks ApiClient to send the request, handing it
 * Handler_AmendPassword and the DATA_AMEND_PASSWORD tag. The reply comes back as a
 * RESPONSE_MESSAGE carrying a ReturnData. On success the handler clears the saved login state in
 * the "config" preferences, returns RESULT_OK to the caller and closes.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class AmendLoginPasswordActivity extends BaseActivity {
	
	/**
	 * Message type tag passed to ApiClient with the request; this screen sends only this one
	 * request.
	 */
	public static final int DATA_AMEND_PASSWORD = 0;
	
	private EditText mEdtCurrentPassword;
	
	private EditText mEdtNewPassword;
	
	private EditText mEdtConfirmNewPassword;
	
	private Button mBtnCommit;
	
	private Handler_AmendPassword mHandler_AmendPassword;
	
	/**
	 * The "config" preferences and their editor, opened in initData and written only when the
	 * change succeeds.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_login_password);
		init();
	}
	
	/**
	 * initData runs before initListener so the handler and the preferences editor exist before the
	 * commit button can be pressed.
	 */
	private void init(){
		initTitle();
		initData();
		initComponent();
		initListener();
	}
	
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, "修改密码", null, null, 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initData() {
		mHandler_AmendPassword = new Handler_AmendPassword();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		edt = sp.edit();
	}

	private void initComponent() {
		mEdtCurrentPassword = (EditText)findViewById(R.id.activity_amend_login_password_edt_current_password);
		mEdtNewPassword = (EditText)findViewById(R.id.activity_amend_login_password_edt_new_password);
		mEdtConfirmNewPassword = (EditText)findViewById(R.id.activity_amend_login_password_edt_confirm_new_password);
		mBtnCommit = (Button)findViewById(R.id.activity_amend_login_password_btn_commit);
	}
	
	private void initListener(){
		mBtnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String oldPassword = mEdtCurrentPassword.getText().toString();
				String newPassword = mEdtNewPassword.getText().toString();
				String confirmNewPassword = mEdtConfirmNewPassword.getText().toString();
				// Checks run in order and stop at the first failure, so only one toast shows; the
				// request is sent only when every check passes.
				if(TextUtils.isEmpty(oldPassword)){
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, getString(R.string.old_password_not_empty));
				} else if(TextUtils.isEmpty(newPassword)){
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, getString(R.string.new_password_not_empty));
				} else if(newPassword.length() < 6 | newPassword.length() > 26){        // 密码长度不在6-26位之间
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, getString(R.string.pwd_length_verification));
				} else if(TextUtils.isEmpty(confirmNewPassword)){
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, getString(R.string.confirm_new_password_not_empty));
				} else if(!newPassword.equals(confirmNewPassword)){
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, getString(R.string.input_password_inconformity));
				} else {
					NoticeUtils.showDialog(AmendLoginPasswordActivity.this, null, R.string.load_ing);
					getAmendPasswordResultForSer(oldPassword, newPassword, mHandler_AmendPassword, DATA_AMEND_PASSWORD);
				}
			}
		});
	}
	
	/**
	 * <p>获取修改密码返回结果</p>
	 * @param oldPassword
	 * @param newPassword
	 * @param handler
	 * @param messageType
	 */
	private void getAmendPasswordResultForSer(String oldPassword, String newPassword, Handler_AmendPassword handler, int messageType){
		ApiClient.getInstance(this).getAmendPasswordRequest(oldPassword, newPassword, handler, messageType);
	}
	
	private final class Handler_AmendPassword extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The dialog is hidden before the result is examined, so it closes on both failure and
			// success.
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData)msg.obj;
				// NET_UNUSED and FAILED are both shown with the server's message text; any status
				// other than these and SUCCESS produces no toast.
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){          // 失败
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, returnData.getMsg());
				} else if(returnData.getIssucess() == ReturnData.SUCCESS){    // 成功
					
					NoticeUtils.showToast(AmendLoginPasswordActivity.this, returnData.getMsg());
					Intent itt = new Intent(AmendLoginPasswordActivity.this, MainActivity.class);
					
					// Marks the user as logged out and drops the stored token. commit writes
					// synchronously before the screen returns RESULT_OK and finishes.
					edt.putBoolean("isLogin", false);
					edt.remove("token");
					edt.commit();
					setResult(RESULT_OK);
					finish();
				}
				break;

			default:
				break;
			}
			
		}
	}
}
