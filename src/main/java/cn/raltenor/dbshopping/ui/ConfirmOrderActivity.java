/*
 * Shows the gifts being exchanged for points, lets the user pick store pickup or home delivery,
 * and submits the order. Order lines arrive as parallel string lists in the launching intent and
 * become list rows and a points total. Confirming first sends a check request, for one item or the
 * whole cart depending on the entry extra. On success the code verification screen opens, and the
 * session id and code it returns are sent with the final order. Every server reply comes back
 * through the handler, routed by the message type passed with the request, and a successful order
 * opens the success screen.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.ConfirmOrderAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mBtnConfirm; // 确认
	private TextView txt_consignee_info; // 收货人（姓名）
	private TextView txt_shipping_address; // 收货地址
	private TextView txt_consignee_phone; // 收货电话
	private TextView txt_integral_total; // 合计
	private ListView mLsvOrder; // 所有礼品列表
	/**
	 * One map per order line, built in initComponent and handed to ConfirmOrderAdapter as the
	 * list's rows.
	 */
	private List<HashMap<String, Object>> data;
	private ConfirmOrderAdapter confirmOrderAdapter;
	/**
	 * Only "single-changed" selects the single-item path in onClick; any other value, null
	 * included, takes the cart path.
	 */
	private String entry;// 从哪个界面进入
	private ArrayList<String> giftNumList;// 所有礼品的数量集合
	/**
	 * Sent as is to the server and compared in onClick; initComponent defaults it to "2", and init
	 * switches it to "1" when delivery is off.
	 */
	private String shippingWay;// 配送方式 1：到店自提 2：配送上门
	private ArrayList<String> storeNameList;// 所有商铺的名称集合
	private ArrayList<String> giftNameList;// 所有礼品的名称集合
	private ArrayList<String> giftImgList;// 所有礼品的图片集合
	private ArrayList<String> integralList;// 所有礼品的积分集合
	/**
	 * The cart path refuses to submit when this list is empty.
	 */
	private ArrayList<String> giftIdList;
	private ArrayList<String> storeIdList;// 所有商品所属的商铺Id
	private ArrayList<String> deliverFeeList;//配送费
	/**
	 * Both totals are computed once in initComponent; the radio buttons only choose whether the
	 * fee is added to the displayed sum.
	 */
	private int integralTotal;// 积分合计
	private int deliverFeeTotal;//配送费合计	
	/**
	 * Its size drives the loops that build the cart JSON, so giftIdList, giftNumList and
	 * storeIdList need at least as many entries.
	 */
	private ArrayList<String> idList;
	/**
	 * Parsed with Boolean.parseBoolean, so a missing extra or any text other than "true" (any
	 * case) means delivery is off.
	 */
	private boolean mIsDeliveryEnable; // Is home delivery enabled.
	private LinearLayout lla_user_info;// 收获地址显示用户信息
	private RadioButton rbtn_stores_must;// 到店自提
	private RadioButton rbtn_home_delivery_service;// 配送上门
	private LinearLayout address_edit_ll;// 编辑地址
	/**
	 * Filled from the default address reply and passed to the address edit screen; it stays empty
	 * until that reply arrives.
	 */
	private String userId = "";
	private String id = "";
	private String contactTel = "";
	private String contactZipcode = "";
	private String contactCity = "";
	private String contactProvince = "";
	private String createDate = "";
	/**
	 * Decides which address panel the home delivery button shows.
	 */
	private boolean hasAddress;
	/**
	 * This and mSessionId are set from the verification screen's result and sent with the final
	 * order request.
	 */
	private String mCode;
    private String mSessionId;
    private int mCodeTime; // get verification code timer; 
	private Thread mChangeTimeThread;
	private String mWhich;
	
	/**
	 * Message types passed to ApiClient and returned by ReturnData.getMessageType so the handler
	 * can route each reply; the values must stay distinct.
	 */
	public static final int DATA_LOADING = 1;
    /**
     * Request and result codes matched in onActivityResult for the verification screen.
     */
    public static final int INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE = 7;
    public static final int INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_RESULT_CODE = 8;
    public static final int CODE_TIME_CHANGE = 4;
    public static final int CODE_TIME_TO_ZERO = 5;
    public static final int GET_VERIFICATION_CODE_RESULT = 6;
    public static final int DATA_CONFRIM_EXCHANGE_ORDER_LIST = 3;
    public static final int DATA_VERIFICATION_SHOPPING_CART_INDENT = 10;
    public static final int DATA_VERIFICATION_SINGLE_INDENT = 9;
    public static final int CONFIRM_ORDER = 2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		init();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地址编辑返回
		if (requestCode == 101 && resultCode == 102 && data != null
				&& data.getBooleanExtra("commitSuccess", false)) {
			hasAddress = true;
			lla_user_info.setVisibility(View.VISIBLE);
			address_edit_ll.setVisibility(View.GONE);
			txt_consignee_info.setText(data.getStringExtra("contactName"));
			txt_shipping_address.setText(data.getStringExtra("contactAddress"));
			txt_consignee_phone.setText(data.getStringExtra("contactPhone"));
		}
		// 验证码校验返回
		if (data != null && requestCode == INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE
				&& resultCode == INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_RESULT_CODE) {
			mSessionId = data.getStringExtra("sessionId");
			mCode = data.getStringExtra("code");
			// Relies on the returned intent carrying WhichIntent: "Single" submits the single-item
			// order, any other value submits the cart.
			if (data.getStringExtra("WhichIntent").equals("Single")) {
				confirmOrderData(CONFIRM_ORDER);
			} else {
				confirmExchangeOrderListForSer(DATA_CONFRIM_EXCHANGE_ORDER_LIST);
			}
		}
	}

	/**
	 * The order matters: initComponent must run first, because initListener and the branch below
	 * use the views and the delivery flag it sets.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
		// Both address panels stay hidden until the address reply, or a radio button, decides
		// which one to show.
		lla_user_info.setVisibility(View.GONE);
		address_edit_ll.setVisibility(View.GONE);
		if (mIsDeliveryEnable) {
			getAddressData(DATA_LOADING);
		} else {
			rbtn_home_delivery_service.setVisibility(View.GONE);
			rbtn_stores_must.setChecked(true);
			rbtn_stores_must.setEnabled(false);
			shippingWay = "1";
			txt_integral_total.setText("合计：" + integralTotal + "积分");
		}
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,getString(R.string.confirm_an_order) , null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}

	private void initComponent() {
		// Home delivery is the default; init overrides it when delivery is disabled.
		shippingWay = "2";
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		lla_user_info = (LinearLayout) findViewById(R.id.lla_user_info);
		address_edit_ll = (LinearLayout) findViewById(R.id.address_edit_ll);
		txt_consignee_info = (TextView) findViewById(R.id.txt_consignee_info);
		txt_shipping_address = (TextView) findViewById(R.id.txt_shipping_address);
		txt_consignee_phone = (TextView) findViewById(R.id.txt_consignee_phone);
		txt_integral_total = (TextView) findViewById(R.id.txt_integral_total);
		data = new ArrayList<HashMap<String, Object>>();
		Intent it = getIntent();
		entry = it.getStringExtra("entry");
		storeNameList = it.getStringArrayListExtra("storeNameList");
		giftNumList = it.getStringArrayListExtra("giftNumList");
		giftImgList = it.getStringArrayListExtra("giftImgList");
		integralList = it.getStringArrayListExtra("integralList");
		giftNameList = it.getStringArrayListExtra("giftNameList");
		giftIdList = it.getStringArrayListExtra("giftIdList");
		idList = it.getStringArrayListExtra("idList");
		storeIdList = it.getStringArrayListExtra("storeIdList");
		deliverFeeList = it.getStringArrayListExtra("deliverFeeList");
		mIsDeliveryEnable = Boolean.parseBoolean(it.getStringExtra("deliveryEnable"));		
		integralTotal = 0;
		deliverFeeTotal = 0;
		// storeNameList sets the line count; every other list read here must have an entry at each
		// index, or get throws IndexOutOfBoundsException.
		for (int i = 0; i < storeNameList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("storeName", storeNameList.get(i));
			map.put("giftNum", giftNumList.get(i));
			map.put("giftImg", giftImgList.get(i));
			map.put("integral", integralList.get(i));
			map.put("giftName", giftNameList.get(i));
			
			// 积分无法转换为数字时按0计算
			int integralGiftTemp = 0;
			try{
				integralGiftTemp = Integer.parseInt(integralList.get(i));
			}catch(Exception excption){}
			// Unlike the points value, the quantity is not guarded, so a non-numeric quantity
			// throws NumberFormatException and creation fails.
			int integralTemp = integralGiftTemp * Integer.parseInt(giftNumList.get(i));
			integralTotal += integralTemp;
			
			// A fee that cannot be parsed counts as 0, the same as the points value above.
			int deliverFeeGiftTemp = 0;
			try{
				deliverFeeGiftTemp = Integer.parseInt(deliverFeeList.get(i));
			}catch(Exception excption){}			
			
			int deliverFeeTemp = deliverFeeGiftTemp * Integer.parseInt(giftNumList.get(i));
			// Example: points "30", quantity "2", fee "5" add 60 to integralTotal and 10 to
			// deliverFeeTotal, so the label reads 合计：70积分 with 含配送费10积分 on the next line.
			deliverFeeTotal += deliverFeeTemp;
			data.add(map);
		}
		//添加配送费
		txt_integral_total.setText("合计：" + (integralTotal+deliverFeeTotal) + "积分\n(含配送费"+deliverFeeTotal+"积分)");
		mLsvOrder = (ListView) findViewById(R.id.lsv_order);
		confirmOrderAdapter = new ConfirmOrderAdapter(this, data);

		mLsvOrder.setAdapter(confirmOrderAdapter);

		// The radio buttons are found last, but still before init uses them.
		rbtn_stores_must = (RadioButton) findViewById(R.id.rbtn_stores_must);
		rbtn_home_delivery_service = (RadioButton) findViewById(R.id.rbtn_home_delivery_service);
	}

	private void initListener() {
		mBtnConfirm.setOnClickListener(this);
		lla_user_info.setOnClickListener(this);
		address_edit_ll.setOnClickListener(this);
		rbtn_stores_must.setOnClickListener(this);
		rbtn_home_delivery_service.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_get_verification_code:
        	// Starts the countdown from 180 on a background thread, then asks the server to send a
        	// code.
        	mCodeTime = 180;
            mChangeTimeThread = new Thread(change_tiem_runnable);
            mChangeTimeThread.start();
            getVerificationCodeForSer(GET_VERIFICATION_CODE_RESULT);
            break;
		case R.id.btn_confirm:
			// Home delivery needs all three address fields filled; the break leaves the switch
			// without sending any request.
			if ("2".equals(shippingWay)) {// 配送上门
				if ("".equals(txt_consignee_info.getText().toString())
						|| "".equals(txt_shipping_address.getText().toString())
						|| "".equals(txt_consignee_phone.getText().toString())) {
					NoticeUtils.showToast(getApplicationContext(), "请先填写收货地址！", Toast.LENGTH_SHORT);
					break;
				}
			}
			if ("single-changed".equals(entry)) {// 单兑
				getVerificationSingleIndentForSer(DATA_VERIFICATION_SINGLE_INDENT);
			} else {// 购物车

				// 判断购物车商品id集合是否存在
				if (giftIdList.size() != 0) {
					getVerificationShoppingCartIndentForSer(DATA_VERIFICATION_SHOPPING_CART_INDENT);
				} else {
					NoticeUtils.showToast(getApplicationContext(),"亲,您还没选中物品哦!", Toast.LENGTH_SHORT);
				}
			}
			break;
		case R.id.rbtn_stores_must:// 到店自提
			lla_user_info.setVisibility(View.GONE);
			address_edit_ll.setVisibility(View.GONE);
			shippingWay = "1";
			// Store pickup shows points only, without the delivery fee.
			txt_integral_total.setText("合计：" + integralTotal + "积分");
			break;
		case R.id.rbtn_home_delivery_service:// 配送上门
			// Shows the saved address if there is one, otherwise the add address prompt.
			if (hasAddress) {
				address_edit_ll.setVisibility(View.GONE);
				lla_user_info.setVisibility(View.VISIBLE);
			} else {
				address_edit_ll.setVisibility(View.VISIBLE);
				lla_user_info.setVisibility(View.GONE);
			}
			shippingWay = "2";
			txt_integral_total.setText("合计：" + (integralTotal+deliverFeeTotal) + "积分\n(含配送费"+deliverFeeTotal+"积分)");
			break;
		case R.id.lla_user_info:// 编辑地址
			// Passes the current address so the edit screen opens filled in; its result comes back
			// to onActivityResult under request 101.
			Intent it = new Intent();
			it.putExtra("userId", userId);
			it.putExtra("id", id);
			it.putExtra("contactTel", contactTel);
			it.putExtra("contactZipcode", contactZipcode);
			it.putExtra("contactCity", contactCity);
			it.putExtra("contactProvince", contactProvince);
			it.putExtra("createDate", createDate);
			it.putExtra("contactPhone", txt_consignee_phone.getText().toString());
			it.putExtra("contactName", txt_consignee_info.getText().toString());
			it.putExtra("contactAddress", txt_shipping_address.getText().toString());
			it.setClass(this, MyAddressSettingGiftActivity.class);
			startActivityForResult(it, 101);
			break;
		case R.id.address_edit_ll://添加地址
			// Starts the edit screen with no extras, for a new address, under the same request
			// code.
			Intent it1 = new Intent();
			it1.setClass(this, MyAddressSettingGiftActivity.class);
			startActivityForResult(it1, 101);
			break;
		default:
			break;
		}

	}

	/**
	 * Created on the main thread, so replies from ApiClient and the countdown thread are handled
	 * there and may update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				// Closes the loading dialog for every reply, success or failure.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED both show the server message whatever the request was.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED ||returnData.getIssucess() == ReturnData.FAILED ) {
					switch(returnData.getMessageType()) {
					default:
							// Show serious error.
							NoticeUtils.showToast(getApplicationContext(),
									returnData.getMsg(),
									Toast.LENGTH_SHORT);
							break;
					}	
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {					
					// Update ui when no exception.
					List<HashMap<String, Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// The first row carries a Boolean hasAddress flag; the other address
						// fields are stored for the edit screen.
						hasAddress = (Boolean) temp.get(0).get("hasAddress");
						if (hasAddress) {// 有默认地址
							address_edit_ll.setVisibility(View.GONE);
							lla_user_info.setVisibility(View.VISIBLE);
							txt_consignee_info.setText((String) temp.get(0).get("contactName"));
							txt_shipping_address.setText((String) temp.get(0).get("contactAddress"));
							txt_consignee_phone.setText((String) temp.get(0).get("contactMobile"));
							userId = (String) temp.get(0).get("userId");
							id = (String) temp.get(0).get("id");
							contactTel = (String) temp.get(0).get("contactTel");
							contactZipcode = (String) temp.get(0).get("contactZipcode");
							contactCity = (String) temp.get(0).get("contactCity");
							contactProvince = (String) temp.get(0).get("contactProvince");
							createDate = (String) temp.get(0).get("createDate");
						} else {
							address_edit_ll.setVisibility(View.VISIBLE);
							lla_user_info.setVisibility(View.GONE);
						}
						break;
					case CONFIRM_ORDER:
						// The server sends the success flag as a string; on false its message is
						// shown and the screen stays open.
						boolean isSuccess = Boolean.parseBoolean((String) temp.get(0).get("success"));
						if (!isSuccess) {
							NoticeUtils.showToast(ConfirmOrderActivity.this, (String) temp.get(0).get("message"));							
						} else {						
							Intent in = new Intent();
							in.putExtra("consignee", (String) temp.get(0).get("consignee"));
							in.putExtra("consigneeAddress", (String) temp.get(0).get("consigneeAddress"));
							in.putExtra("consigneeMobile", (String) temp.get(0).get("consigneeMobile"));
							in.putExtra("shippingWay", (String) temp.get(0).get("shippingWay"));
							in.putExtra("shippingFee", (String) temp.get(0).get("shippingFee"));
							in.putExtra("orderNo", (String) temp.get(0).get("orderNo"));
							in.putExtra("createTimeToStr", (String) temp.get(0).get("createTimeToStr"));
							in.putExtra("orderStatus", (String) temp.get(0).get("orderStatus"));
							in.putExtra("totalAmount", (String) temp.get(0).get("totalAmount"));
							in.putExtra("codeValidate", (String) temp.get(0).get("codeValidate"));
							// Order lines come from getOtherData, separate from the header row in
							// getData, and are copied into parallel lists for the success screen.
							List<HashMap<String, Object>> orderItems = returnData.getOtherData();
							// These locals shadow the fields of the same name, so the fields still
							// hold the order lines this screen was opened with.
							ArrayList<String> storeNameList = new ArrayList<String>();
							ArrayList<String> giftNameList = new ArrayList<String>();
							ArrayList<String> giftPriceList = new ArrayList<String>();
							ArrayList<String> giftNumList = new ArrayList<String>();
							ArrayList<String> giftImgList = new ArrayList<String>();
							ArrayList<String> giftTakeableList = new ArrayList<String>();
							for (int i = 0; i < orderItems.size(); i++) {
								storeNameList.add((String) orderItems.get(i).get("storeName"));
								giftNameList.add((String) orderItems.get(i).get("giftName"));
								giftPriceList.add((String) orderItems.get(i).get("giftIntegral"));
								giftNumList.add((String) orderItems.get(i).get("quantity"));
								giftImgList.add((String) orderItems.get(i).get("img"));
								giftTakeableList.add((String) orderItems.get(i).get("takeable"));
							}
							in.putExtra("storeNameList", storeNameList);
							in.putExtra("giftNameList", giftNameList);
							in.putExtra("giftPriceList", giftPriceList);
							in.putExtra("giftNumList", giftNumList);
							in.putExtra("giftImgList", giftImgList);
							in.putExtra("giftTakeableList", giftTakeableList);
							in.setClass(ConfirmOrderActivity.this, EntityExchangeSuccessRemindDialogActivity.class);
							startActivity(in);
						}				
						break;	
					// Same handling as CONFIRM_ORDER, but for the cart submission sent after cart
					// verification.
					case DATA_CONFRIM_EXCHANGE_ORDER_LIST:
						NoticeUtils.hideDialog();
						boolean isSuccessCInfirmExchangeOrder = Boolean.parseBoolean((String) temp.get(0).get("success"));
						if (!isSuccessCInfirmExchangeOrder) {
							NoticeUtils.showToast(ConfirmOrderActivity.this, (String) temp.get(0).get("message"));							
						} else {						
							Intent in = new Intent();
							in.putExtra("consignee", (String) temp.get(0).get("consignee"));
							in.putExtra("consigneeAddress", (String) temp.get(0).get("consigneeAddress"));
							in.putExtra("consigneeMobile", (String) temp.get(0).get("consigneeMobile"));
							in.putExtra("shippingWay", (String) temp.get(0).get("shippingWay"));
							in.putExtra("shippingFee", (String) temp.get(0).get("shippingFee"));
							in.putExtra("orderNo", (String) temp.get(0).get("orderNo"));
							in.putExtra("createTimeToStr", (String) temp.get(0).get("createTimeToStr"));
							in.putExtra("orderStatus", (String) temp.get(0).get("orderStatus"));
							in.putExtra("totalAmount", (String) temp.get(0).get("totalAmount"));
							in.putExtra("codeValidate", (String) temp.get(0).get("codeValidate"));
							List<HashMap<String, Object>> orderItems = returnData.getOtherData();
							ArrayList<String> storeNameList = new ArrayList<String>();
							ArrayList<String> giftNameList = new ArrayList<String>();
							ArrayList<String> giftPriceList = new ArrayList<String>();
							ArrayList<String> giftNumList = new ArrayList<String>();
							ArrayList<String> giftImgList = new ArrayList<String>();
							ArrayList<String> giftTakeableList = new ArrayList<String>();
							for (int i = 0; i < orderItems.size(); i++) {
								storeNameList.add((String) orderItems.get(i).get("storeName"));
								giftNameList.add((String) orderItems.get(i).get("giftName"));
								giftPriceList.add((String) orderItems.get(i).get("giftIntegral"));
								giftNumList.add((String) orderItems.get(i).get("quantity"));
								giftImgList.add((String) orderItems.get(i).get("img"));
								giftTakeableList.add((String) orderItems.get(i).get("takeable"));
							}
							in.putExtra("storeNameList", storeNameList);
							in.putExtra("giftNameList", giftNameList);
							in.putExtra("giftPriceList", giftPriceList);
							in.putExtra("giftNumList", giftNumList);
							in.putExtra("giftImgList", giftImgList);
							in.putExtra("giftTakeableList", giftTakeableList);
							in.setClass(ConfirmOrderActivity.this, EntityExchangeSuccessRemindDialogActivity.class);
							startActivity(in);
						}				
						break;	
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(ConfirmOrderActivity.this, returnData.getMsg());
						// Keeps the session id of the code request; the id returned by the
						// verification screen replaces it before any order is sent.
						mSessionId = (String) returnData.getData().get(0).get("sessionId");
						break;
					case DATA_VERIFICATION_SINGLE_INDENT:
						NoticeUtils.hideDialog();
						// The check passed, so the verification screen opens; WhichIntent tells
						// onActivityResult which order to submit.
						Intent intent = new Intent(ConfirmOrderActivity.this, ConfirmOrderCodeVerificationActivity.class);
						intent.putExtra("WhichIntent", "Single");
						startActivityForResult(intent, INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE);							// 单笔交易
						break;
					case DATA_VERIFICATION_SHOPPING_CART_INDENT:
						NoticeUtils.hideDialog();
						Intent itt = new Intent(ConfirmOrderActivity.this, ConfirmOrderCodeVerificationActivity.class);
						itt.putExtra("WhichIntent", "ShoppingCart");
						startActivityForResult(itt, INTENT_CONFIRM_ORDER_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE);
						break;
					}					
				}
			}
		}
	};
	
	// change time for code
    Runnable change_tiem_runnable = new Runnable() {

		@Override
		public void run() {
			// Posts CODE_TIME_CHANGE to the handler about once a second while mCodeTime is above
			// 1, then posts CODE_TIME_TO_ZERO once; it never touches views directly.
			while(mCodeTime > 1) {
				try {
					Thread.sleep(1000);
					Message code_time_change_msg = handler.obtainMessage(CODE_TIME_CHANGE);
					handler.sendMessage(code_time_change_msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			Message code_time_to_zero_msg = handler.obtainMessage(CODE_TIME_TO_ZERO);
			handler.sendMessage(code_time_to_zero_msg);
		}
    	
    };

	/**
	 * The reply comes back to the handler as DATA_LOADING, which shows one of the two address
	 * panels.
	 */
	private void getAddressData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getAddressRequest(handler, messageType);
	}
	
	
	/*
	 * 提交单兑订单
	 */
	private void confirmOrderData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// A single-item order has one line, so only index 0 of each list is sent; the empty
		// strings fill address fields this screen does not collect.
		ApiClient.getInstance(this).confirmOrderRequest(
				storeIdList.get(0),
				giftIdList.get(0),
				giftNumList.get(0),
				shippingWay,
				txt_consignee_info.getText().toString(),
				"",
				"",
				"",
				"",
				txt_shipping_address.getText().toString(),
				"",
				"",
				txt_consignee_phone.getText().toString(),
				"",
				handler, messageType, mSessionId, mCode);
	}
    
	private void getVerificationCodeForSer(int messageType) {
        // No loading dialog is shown here, so the countdown and the rest of the screen keep
        // working while the code is requested.
        ApiClient.getInstance(this).getConfirmExchangeVerificationCodeResultRequest(handler, messageType);

	}
	/*
	 * 提交整个购物车中的总单
	 */
	private void confirmExchangeOrderListForSer(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Builds {"jsonStr":[...]} with one object per line holding id, giftId, quantity and
		// storeId; with two lines it reads {"jsonStr":[{...},{...}]}.
		String jSonStr = "{\"jsonStr\":[";
		for (int i = 0; i < idList.size(); i++) {
			jSonStr = jSonStr + "{\"id\":\"" + idList.get(i) + "\","
					+ "\"giftId\":\"" + giftIdList.get(i) + "\","
					+ "\"quantity\":\"" + giftNumList.get(i) + "\","
					//添加商铺Id
					+ "\"storeId\":\"" + storeIdList.get(i) + "\"},";
		}
		// Each object ends with a comma, so the last character is cut before the array is closed.
		jSonStr = jSonStr.subSequence(0, jSonStr.length() - 1).toString();
		jSonStr = jSonStr + "]}";
		//添加loading框
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		System.out.println(jSonStr);
		// Sends the cart JSON, shipping way, address fields, and the session id and code from the
		// verification screen.
		ApiClient.getInstance(this).confirmExchangeOrderListRequest(jSonStr,
				shippingWay, txt_consignee_info.getText().toString(),
				txt_shipping_address.getText().toString(),
				txt_consignee_phone.getText().toString(), "", "", "", "", "",
				"", "", handler, messageType, mSessionId, mCode);
	}
	
	/*
	 * 核对购物车中总单数据
	 */
	private void getVerificationShoppingCartIndentForSer(int messageType) {
		//Show load dialog.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Builds the same JSON as confirmExchangeOrderListForSer; the check sends only the lines
		// and the shipping way, with no address or code.
		String jSonStr = "{\"jsonStr\":[";
		for (int i = 0; i < idList.size(); i++) {
			jSonStr = jSonStr + "{\"id\":\"" + idList.get(i) + "\","
					+ "\"giftId\":\"" + giftIdList.get(i) + "\","
					+ "\"quantity\":\"" + giftNumList.get(i) + "\","
					//添加商铺Id
					+ "\"storeId\":\"" + storeIdList.get(i) + "\"},";
		}
		jSonStr = jSonStr.subSequence(0, jSonStr.length() - 1).toString();
		jSonStr = jSonStr + "]}";
		//添加loading框
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		System.out.println(jSonStr);
		ApiClient.getInstance(this).getVerificationShoppingCartIndentRequest(jSonStr, shippingWay, handler, messageType);
	}
	
	private void getVerificationSingleIndentForSer(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Checks the single line at index 0, matching what confirmOrderData later submits.
		ApiClient.getInstance(this).getVerificationSingleIndentResultRequest(storeIdList.get(0), giftIdList.get(0), giftNumList.get(0), shippingWay, handler, messageType);    
	}
}
