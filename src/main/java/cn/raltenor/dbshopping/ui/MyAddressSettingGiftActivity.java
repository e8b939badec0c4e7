/*
 * Edits the delivery address for gifts in one form, prefilled from the launching Intent. The
 * caller passes the contact fields to show, along with userId, id, tel, zipcode, city, province
 * and create date, which the save sends back unchanged. Once all three fields are non-empty, the
 * save goes through ApiClient and the handler receives the reply. On success the screen returns
 * the entered values with result code 102 and closes. On failure it only shows the server's
 * message.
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

/**
 * 類描述：地址设置，赠品配送至
 * 
 */
public class MyAddressSettingGiftActivity extends BaseActivity {

	private EditText name_et, phone_et, address_et;
	private Button btn_save;
	/**
	 * Set to true only on a successful save, and returned to the caller in the result Intent.
	 */
	private boolean commitSuccess;
	private String userId = "";
	private String id = "";
	private String contactTel = "", contactZipcode = "", contactCity = "",
			contactProvince = "", createDate = "";
	/**
	 * Sent with the save request and echoed back, so the handler can match the reply.
	 */
	public static final int DATA_SAVE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddresssettinggift);

		initTitle();
		initComponent();
		initListener();
	}

	private void initListener() {
		// 保存
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strError = "";
				// Same order as the goods address form: the first empty field wins, with one toast
				// and focus moved to it.
				if ("".equals(name_et.getText().toString())) {
					strError = "请填写收货人！";
					NoticeUtils.showToast(getApplicationContext(), strError, Toast.LENGTH_SHORT);
					name_et.requestFocus();
				} else if ("".equals(phone_et.getText().toString())) {
					strError = "请填写手机号！";
					NoticeUtils.showToast(getApplicationContext(), strError, Toast.LENGTH_SHORT);
					phone_et.requestFocus();
				} else if ("".equals(address_et.getText().toString())) {
					strError = "请填写详细地址！";
					NoticeUtils.showToast(getApplicationContext(), strError, Toast.LENGTH_SHORT);
					address_et.requestFocus();
				} else {
					saveAddressData(DATA_SAVE);
				}
			}
		});
	}

	private void initComponent() {
		commitSuccess = false;
		name_et = (EditText) findViewById(R.id.name_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		address_et = (EditText) findViewById(R.id.address_et);
		btn_save = (Button) findViewById(R.id.btn_save);

		Intent it = getIntent();
		String contactName = "";
		String contactMobile = "";
		String contactAddress = "";
		// A missing display extra falls back to an empty string, so the field shows blank; the
		// phone number is read from the contactPhone extra.
		if (it.getStringExtra("contactName") == null) {
			contactName = "";
		} else {
			contactName = it.getStringExtra("contactName");
		}
		if (it.getStringExtra("contactPhone") == null) {
			contactMobile = "";
		} else {
			contactMobile = it.getStringExtra("contactPhone");
		}
		if (it.getStringExtra("contactAddress") == null) {
			contactAddress = "";
		} else {
			contactAddress = it.getStringExtra("contactAddress");
		}
		name_et.setText(contactName);
		phone_et.setText(contactMobile);
		address_et.setText(contactAddress);
		// These kept fields are copied from the extras as they are and forwarded unchanged by
		// saveAddressData.
		userId = it.getStringExtra("userId");
		id = it.getStringExtra("id");
		contactTel = it.getStringExtra("contactTel");
		contactZipcode = it.getStringExtra("contactZipcode");
		contactCity = it.getStringExtra("contactCity");
		contactProvince = it.getStringExtra("contactProvince");
		createDate = it.getStringExtra("createDate");
	}

	private void initTitle() {
		View view = (findViewById(R.id.main_relativelayout_header));
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.myaddress_setting5), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				}, null, null);
	}

	private void saveAddressData(int messageType) {
		// The handler hides this dialog when the reply arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).saveAddressRequest(id, 
				name_et.getText().toString(), contactTel, phone_et.getText().toString(),
				address_et.getText().toString(), contactZipcode, contactCity, contactProvince,
				createDate, userId, "1", handler, messageType);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					// A failed save keeps the form open so the user can try again.
					switch (returnData.getMessageType()) {
					case DATA_SAVE:
						commitSuccess = false;
						break;
					}
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_SAVE:
						commitSuccess = true;
						// The saved contact fields go back under the same keys this screen reads
						// from its launching Intent.
						Intent it = new Intent();
						it.putExtra("commitSuccess", commitSuccess);
						it.putExtra("contactAddress", address_et.getText().toString());
						it.putExtra("contactPhone", phone_et.getText().toString());
						it.putExtra("contactName", name_et.getText().toString());
						// The result is set before finish so that it reaches the caller.
						setResult(102, it);
						finish();
						break;
					}
				}
				break;
			}
		}
	};
}
