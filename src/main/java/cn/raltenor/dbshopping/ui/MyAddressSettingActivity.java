/*
 * Shows and edits the user's delivery address for goods, using two layouts that take turns: an
 * editable form, and a read-only view of the saved address with an edit icon. On create it asks
 * ApiClient for the address. The shared handler receives the reply, tells a load from a save by
 * message type, picks which layout to show, and keeps the extra server fields so a later save can
 * send them back unchanged. A successful save copies the typed values into the read-only view. The
 * title arrow and hardware back both return from the form to the read-only view when an address
 * exists, and otherwise close the screen.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 類描述：地址设置，商品配送至
 * 
 */
public class MyAddressSettingActivity extends BaseActivity {

	/**
	 * address_first_ll is the edit form and address_second_ll is the read-only view; both start
	 * hidden, and each reply handled below shows exactly one of them.
	 */
	private LinearLayout address_first_ll, address_second_ll;
	private EditText name_et, phone_et, address_et;
	private TextView name_tv, address_tv, phone_tv;
	private ImageView edit_iv;
	private Button btn_save;
	/**
	 * Server fields the form does not edit; a successful load fills them and saveAddressData sends
	 * them back as they are, so they stay empty strings if no address was loaded.
	 */
	private String userId = "";
	private String id = "";
	private String contactTel = "", contactZipcode = "", contactCity = "",
			contactProvince = "", createDate = "";
	/**
	 * Becomes true when the load reports an address or a save succeeds, and decides whether back
	 * shows the read-only view or closes the screen.
	 */
	private boolean hasAddress = false;
	/**
	 * Passed to ApiClient and echoed back in ReturnData, so the one handler can tell a load reply
	 * from a save reply.
	 */
	public static final int DATA_LOADING = 1;
	public static final int DATA_SAVE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddresssetting);

		initTitle();
		initComponent();
		initListener();
		// The load starts only after the views are bound, because the handler's reply writes to
		// them.
		getAddressData(DATA_LOADING);
	}

	private void initListener() {
		// 保存
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strError = "";
				// The checks run in order and stop at the first empty field, so only one toast
				// shows and focus moves to that field; the save is sent only when all three are
				// non-empty.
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
		edit_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fills the form from the read-only text so editing starts from the saved values,
				// then swaps the layouts.
				name_et.setText(name_tv.getText().toString());
				address_et.setText(address_tv.getText().toString());
				phone_et.setText(phone_tv.getText().toString());
				address_first_ll.setVisibility(View.VISIBLE);
				address_second_ll.setVisibility(View.GONE);
			}
		});
	}

	private void initComponent() {
		address_first_ll = (LinearLayout) findViewById(R.id.address_first_ll);
		address_second_ll = (LinearLayout) findViewById(R.id.address_second_ll);
		name_et = (EditText) findViewById(R.id.name_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		address_et = (EditText) findViewById(R.id.address_et);
		name_tv = (TextView) findViewById(R.id.name_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		btn_save = (Button) findViewById(R.id.btn_save);
		edit_iv = (ImageView) findViewById(R.id.edit_iv);
		// Kept hidden until the load reply decides whether there is an address to show.
		address_first_ll.setVisibility(View.GONE);
		address_second_ll.setVisibility(View.GONE);
	}

	private void initTitle() {
		View view = (findViewById(R.id.main_relativelayout_header));
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.myaddress_setting0), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Same rule as onBackPressed: with an address, the read-only view closes
						// and the form goes back to the read-only view without saving; without
						// one, the screen closes.
						if (hasAddress) {
							if (address_second_ll.getVisibility() == View.VISIBLE) {
								finish();
							} else if (address_first_ll.getVisibility() == View.VISIBLE) {
								address_first_ll.setVisibility(View.GONE);
								address_second_ll.setVisibility(View.VISIBLE);
							}
						} else {
							finish();
						}
					}
				}, null, null);
	}

	/**
	 * Matches the title arrow handler, so hardware back and the arrow behave the same.
	 */
	public void onBackPressed() {
		if (hasAddress) {
			if (address_second_ll.getVisibility() == View.VISIBLE) {
				finish();
			} else if (address_first_ll.getVisibility() == View.VISIBLE) {
				address_first_ll.setVisibility(View.GONE);
				address_second_ll.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	private void getAddressData(int messageType) {
		// The handler hides this dialog when the RESPONSE_MESSAGE reply arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getAddressRequest(handler, messageType);
	}

	private void saveAddressData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The name, mobile and address come from the form; id, userId and the other fields are the
		// values kept from the last load.
		ApiClient.getInstance(this).saveAddressRequest(id, 
				name_et.getText().toString(), contactTel, phone_et.getText().toString(),
				address_et.getText().toString(), contactZipcode, contactCity, contactProvince,
				createDate, userId, "1", handler, messageType);
	}

	/**
	 * Created with the activity on the main thread, so replies run there and may touch views; only
	 * RESPONSE_MESSAGE is handled.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				List<HashMap<String, Object>> temp;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					// If there is no network or the request fails, a failed load shows the empty
					// form and a failed save leaves the form open; either way the server's message
					// is shown as a toast.
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						hasAddress = false;
						address_first_ll.setVisibility(View.VISIBLE);
						address_second_ll.setVisibility(View.GONE);
						break;
					case DATA_SAVE:
						hasAddress = false;
						break;
					}
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// The first data row carries the hasAddress flag; when it is true, the
						// same row supplies the displayed text and the fields kept for a later
						// save.
						hasAddress = (Boolean)temp.get(0).get("hasAddress");
						if (hasAddress) {
							address_first_ll.setVisibility(View.GONE);
							address_second_ll.setVisibility(View.VISIBLE);
							name_tv.setText((String)temp.get(0).get("contactName"));
							address_tv.setText((String)temp.get(0).get("contactAddress"));
							phone_tv.setText((String)temp.get(0).get("contactMobile"));
							userId = (String)temp.get(0).get("userId");
							id = (String)temp.get(0).get("id");
							contactTel = (String)temp.get(0).get("contactTel");
							contactZipcode = (String)temp.get(0).get("contactZipcode");
							contactCity = (String)temp.get(0).get("contactCity");
							contactProvince = (String)temp.get(0).get("contactProvince");
							createDate = (String)temp.get(0).get("createDate");
						} else {
							address_first_ll.setVisibility(View.VISIBLE);
							address_second_ll.setVisibility(View.GONE);
						}
						break;
					case DATA_SAVE:
						// The reply data is not read here; the read-only view is refreshed from
						// what was typed.
						hasAddress = true;
						name_tv.setText(name_et.getText().toString());
						address_tv.setText(address_et.getText().toString());
						phone_tv.setText(phone_et.getText().toString());
						address_second_ll.setVisibility(View.VISIBLE);
						address_first_ll.setVisibility(View.GONE);
						break;
					}
				}
				break;
			}
		}
	};
}
