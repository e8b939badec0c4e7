/*
 * Confirms a privilege exchange using the id, amount, session id and verification code passed by
 * the details screen, and shows the rule text from the same Intent. Confirming shows a loading
 * dialog and sends the order request. The handler hides the dialog, toasts the outcome and closes
 * this screen, opening the gift certificate list first when the server reports success. Returning
 * just closes the screen.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class PrivilegeSureExchangeDialogActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mBtnPrivilegeExchangeConfirm, mBtnPrivilegeExchangeReturn;
	private TextView giftcert_rule_tv;
	/**
	 * Receives the order reply sent with message type DATA_LOADING.
	 */
	private Handler_Privilege mHandler_Privilege;

	// Handler message
	public static final int DATA_LOADING = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_sure_exchange_dialog);
		init();
	}

	/**
	 * The handler is created last, after the listeners; this works because no click can be
	 * delivered before onCreate returns.
	 */
	private void init() {
		initComponent();
		initListener();
		initData();
	}

	private void initData() {
		mHandler_Privilege = new Handler_Privilege();
	}

	private void initComponent() {
		mBtnPrivilegeExchangeConfirm = (Button) findViewById(R.id.btn_privilege_exchange_confirm);
		mBtnPrivilegeExchangeReturn = (Button) findViewById(R.id.btn_privilege_exchange_return);
		giftcert_rule_tv = (TextView) findViewById(R.id.giftcert_rule_tv);
		
		giftcert_rule_tv.setText(getIntent().getStringExtra("giftcert_rule"));
	}

	private void initListener() {
		mBtnPrivilegeExchangeConfirm.setOnClickListener(this);
		mBtnPrivilegeExchangeReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_privilege_exchange_confirm:
			confirmPrivilegeOrderData(DATA_LOADING);
			break;
		case R.id.btn_privilege_exchange_return:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only RESPONSE_MESSAGE replies of type DATA_LOADING are acted on; any other message or type
	 * is ignored.
	 */
	private final class Handler_Privilege extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					// After a failed or offline reply, the screen closes once the toast is shown,
					// so the user is back on the details screen.
					case DATA_LOADING:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(PrivilegeSureExchangeDialogActivity.this,returnData.getMsg());
						finish();
						break;
					default:
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp;
					temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// 此处为提示窗口
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(PrivilegeSureExchangeDialogActivity.this,(String) temp.get(0).get("message"));
						// "success" arrives as a string; "TRUE" counts as true, but "1" or a
						// missing value does not.
						boolean issuce = Boolean.parseBoolean((String) temp.get(0).get("success"));
						if (issuce) {
							UIUtils.skipIntent(PrivilegeSureExchangeDialogActivity.this,
									MyGiftCertificateActivity.class);
						}
						// Runs on both outcomes, so this screen never stays open after a
						// successful reply.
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

	/**
	 * 点击活动兑换，确认订单请求函数
	 * 
	 * @param messageType
	 */
	private void confirmPrivilegeOrderData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Values are read from the launching Intent at click time, under the same keys the details
		// screen used when it started this activity.
		String id = getIntent().getStringExtra("id");
		String mAmount = getIntent().getStringExtra("mAmount");
		String mSessionId=getIntent().getStringExtra("mSessionId");
		String mVerificationCode=getIntent().getStringExtra("verificationCode");
		
		ApiClient.getInstance(this).confirmPrivilegeOrderRequest(id,
				mAmount + "", mHandler_Privilege, messageType,mSessionId,mVerificationCode);
	}

}
