/*
 * Shows one points-gift order's detail from values passed in the launching Intent; nothing is
 * fetched from the network to display it. initComponent reads the extras, picks the self-pickup or
 * home-delivery layout by shippingWay, draws a QR code from codeValidate, and builds the gift rows
 * and totals. The one network call is confirm-receipt: the button calls orderConfirmRequest, which
 * passes handler and a message type to ApiClient, and handleMessage later updates beConfirmOrder
 * and the UI. Leaving by the header arrow or the system back key either returns to the gift store
 * or sets result 202 carrying beConfirmOrder and position for the caller.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyIntegralGiftDetailListViewAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyIntegralGiftDetail extends BaseActivity {
	public static final int NO_DATA_LOADING = 2;// ------------没数据加载
	/**
	 * Passed to ApiClient and read back through ReturnData.getMessageType(), so handleMessage can
	 * tell which request a reply belongs to.
	 */
	public static final int CONFIRM_ORDER_LOADING = 1;// ------------确认收货请求
	/**
	 * The status checks in initComponent compare against the same literals directly rather than
	 * these constants.
	 */
	public final static String WAIT_SELLER_SEND_GOODS = "1";// 等待卖家发货
	public final static String WAIT_BUYER_CONFIRM_GOODS = "2";// 卖家已发货，等待买家确认
	public final static String TRADE_FINISHED = "3";// 交易成功
	public final static String TRADE_CLOSED = "4";// 交易关闭[已失效]

	private String entry;// --------------------跳转入口
	private String orderNo;// 订单编号
	private String shippingWay;// 配送方式  1：自提 2：上门
	private LinearLayout address_1_layout;// 送货地址布局
	private LinearLayout address_2_layout;// 送货地址布局
	private LinearLayout ewm_layout;// 二维码布局
	private View view_ewm;// 二维码布局分割线
	private ImageView ewm_iv;// 二维码图片
	private TextView status_tv;// -------------------自提二维码状态。
	private TextView send_fs_tv;// ------------------配送方式
	private TextView send_name_tv;// ----------------收货人名字
	private TextView send_tel_tv;// ------------------收货人电话
	private TextView send_address_tv;// --------------收货详细地址
	private TextView order_no_tv;// ------------------订单编号
	private TextView order_date_tv;// ----------------下单时间
	private TextView order_status_tv;// --------------当前状态
	private TextView order_descript;// ---------------订单描述
	private Button sure_order_btn;// -----------------确认收货按钮
	private ListView detail_lv;
	/**
	 * Becomes true only after a successful confirm-receipt reply, and is returned to the caller
	 * together with the row position.
	 */
	private boolean beConfirmOrder;
	private MyIntegralGiftDetailListViewAdapter adapter;
	private List<HashMap<String, Object>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myintegralgiftdetail);
		initTitle();
		initComponent();
		initListener();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_integral_gift_detail), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With entry "ViewOrder", FLAG_ACTIVITY_CLEAR_TOP brings an existing
						// IntegralGiftStoreActivity in the task to the front and closes the
						// activities above it. Otherwise the result goes to the caller, with
						// position defaulting to -1 when it was not supplied.
						if ("ViewOrder".equals(entry)) {
							Intent intent = new Intent(MyIntegralGiftDetail.this, IntegralGiftStoreActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Intent data = new Intent();
							data.putExtra("beConfirmOrder", beConfirmOrder);
							data.putExtra("position", getIntent().getIntExtra("position", -1));
							setResult(202, data);
						}
						// Runs on both paths; setResult above must happen before finish for the
						// caller to receive it.
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		beConfirmOrder = false;
		Intent in = getIntent();
		entry = in.getStringExtra("entry");
		orderNo = in.getStringExtra("orderNo");

		// 初始化控件
		address_1_layout = (LinearLayout) findViewById(R.id.address_1_layout);
		address_2_layout = (LinearLayout) findViewById(R.id.address_2_layout);
		ewm_layout = (LinearLayout) findViewById(R.id.ewm_layout);
		view_ewm = findViewById(R.id.view_ewm);
		status_tv = (TextView) findViewById(R.id.status_tv);
		send_fs_tv = (TextView) findViewById(R.id.send_fs_tv);
		send_name_tv = (TextView) findViewById(R.id.send_name_tv);
		send_tel_tv = (TextView) findViewById(R.id.send_tel_tv);
		send_address_tv = (TextView) findViewById(R.id.send_address_tv);
		sure_order_btn = (Button) findViewById(R.id.sure_order_btn);

		// 设置送货地址模块值
		send_name_tv.setText(in.getStringExtra("consignee"));
		send_tel_tv.setText(in.getStringExtra("consigneeMobile"));
		send_address_tv.setText(in.getStringExtra("consigneeAddress"));
		
		// 显示配送方式
		shippingWay = in.getStringExtra("shippingWay");
		String orderStatus = in.getStringExtra("orderStatus");
		// A null or unknown shippingWay matches neither branch, so the layouts keep their XML
		// visibility and no shipping text is set.
		if (shippingWay != null && "1".equals(shippingWay)) {
			send_fs_tv.setText("门店自提");
			address_1_layout.setVisibility(View.GONE);
			address_2_layout.setVisibility(View.GONE);
			ewm_layout.setVisibility(View.VISIBLE);
			view_ewm.setVisibility(View.VISIBLE);
			// For self-pickup, status "3" shows the "used" label on the code; the confirm button
			// stays hidden whatever the status.
			if("3".equals(orderStatus)) {
				status_tv.setText("已使用");
				status_tv.setVisibility(View.VISIBLE);
			} else {
				status_tv.setText("");
				status_tv.setVisibility(View.GONE);
			}
			sure_order_btn.setVisibility(View.GONE);
		} else if (shippingWay != null && "2".equals(shippingWay)) {
			send_fs_tv.setText("送货上门");
			address_1_layout.setVisibility(View.VISIBLE);
			address_2_layout.setVisibility(View.VISIBLE);
			ewm_layout.setVisibility(View.GONE);
			view_ewm.setVisibility(View.GONE);
			status_tv.setVisibility(View.GONE);
			// For delivery, the confirm button appears only while the status is "2", meaning
			// shipped and awaiting the buyer.
			if("2".equals(orderStatus)) {
				sure_order_btn.setVisibility(View.VISIBLE);
			} else {
				sure_order_btn.setVisibility(View.GONE);
			}
		}

		// 显示订单模块数据
		order_no_tv = (TextView) findViewById(R.id.order_no_tv);
		order_date_tv = (TextView) findViewById(R.id.order_date_tv);
		order_status_tv = (TextView) findViewById(R.id.order_status_tv);

		order_no_tv.setText(in.getStringExtra("orderNo"));
		order_date_tv.setText(in.getStringExtra("createTimeToStr"));
		// Only status "1" has wording that depends on the shipping way; statuses "2" to "4" get
		// one text each, and any other value leaves the field as laid out.
		if ("1".equals(orderStatus)) {
			if (shippingWay != null && "1".equals(shippingWay)) {
				order_status_tv.setText("等待用户自提");
			} else if (shippingWay != null && "2".equals(shippingWay)) {
				order_status_tv.setText("等待商户发货");
			}
		} else if ("2".equals(orderStatus)) {
			order_status_tv.setText("已发货，等待买家确认");
		} else if ("3".equals(orderStatus)) {
			order_status_tv.setText("交易成功");
		} else if ("4".equals(orderStatus)) {
			order_status_tv.setText("交易关闭");
		}

		String str_codeValidate;
		detail_lv = (ListView) findViewById(R.id.detail_lv);
		ewm_iv = (ImageView) findViewById(R.id.ewm_iv);
		str_codeValidate = in.getStringExtra("codeValidate");
		// Runs for every shipping way, but the image is only visible when ewm_layout was made
		// visible above.
		createQRCode(str_codeValidate);

		int giftNums = 0;
		data = new ArrayList<HashMap<String, Object>>();
		// These are parallel lists indexed by the same i. storeNameList sets the loop length, so
		// each other list must hold at least as many entries.
		ArrayList<String> storeNameList = in.getStringArrayListExtra("storeNameList");
		ArrayList<String> giftNameList = in.getStringArrayListExtra("giftNameList");
		ArrayList<String> giftPriceList = in.getStringArrayListExtra("giftPriceList");
		ArrayList<String> giftNumList = in.getStringArrayListExtra("giftNumList");
		ArrayList<String> giftImgList = in.getStringArrayListExtra("giftImgList");
		ArrayList<String> giftTakeableList = in.getStringArrayListExtra("giftTakeableList");
		if (storeNameList != null) {
			for (int i = 0; i < storeNameList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("storeName", storeNameList.get(i));
				map.put("giftName", giftNameList.get(i));
				map.put("giftPrice", giftPriceList.get(i));
				map.put("giftNum", giftNumList.get(i));
				map.put("giftImg", giftImgList.get(i));
				map.put("giftTakeable", giftTakeableList.get(i));
				// Each row map also carries the order-wide shippingWay.
				map.put("shippingWay", shippingWay);
				// A count that does not parse adds nothing; for counts "2", "x", "3", giftNums
				// ends at 5.
				try {
					giftNums += Integer.parseInt(giftNumList.get(i));
				} catch (Exception e) {
					giftNums += 0;
				}
				data.add(map);
			}
		}

		adapter = new MyIntegralGiftDetailListViewAdapter(this, data);
		detail_lv.setAdapter(adapter);
		// Must follow setAdapter, because the method reads the adapter back from the ListView and
		// returns early if none is set.
		setListViewHeightBasedOnChildren(detail_lv);
		order_descript = (TextView) findViewById(R.id.order_descript);
		// totalAmount and shippingFee are shown as received and are not computed here; only
		// delivery orders add the shipping-fee line.
		if (shippingWay != null && "2".equals(shippingWay)) {
			order_descript.setText(Html.fromHtml("共" + giftNums
					+ "件商品&nbsp;&nbsp;&nbsp;&nbsp;合计：<font color=red>"
					+ in.getStringExtra("totalAmount")
					+ "</font>积分<br/><font color=red>(含配送费"
					+ in.getStringExtra("shippingFee") + "积分)</font>"));
		} else if (shippingWay != null && "1".equals(shippingWay)) {
			order_descript.setText(Html.fromHtml("共" + giftNums
					+ "件商品&nbsp;&nbsp;&nbsp;&nbsp;合计：<font color=red>"
					+ in.getStringExtra("totalAmount")
					+ "</font>积分"));
		}

	}

	private void initListener() {
		detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		sure_order_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderConfirmRequest(CONFIRM_ORDER_LOADING);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Mirrors the header back arrow; super.onBackPressed then finishes the activity.
		if ("ViewOrder".equals(entry)) {
			Intent intent = new Intent(MyIntegralGiftDetail.this, IntegralGiftStoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Intent data = new Intent();
			data.putExtra("beConfirmOrder", beConfirmOrder);
			data.putExtra("position", getIntent().getIntExtra("position", -1));
			setResult(202, data);
		}
		super.onBackPressed();
	}

	/**
	 * 动态改变listview高度
	 * 
	 * @param listViewRefer
	 *            引用本方法的listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listViewRefer) {
		// 获取listview的adapter
		ListAdapter listAdapter = listViewRefer.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// 计算子项的宽高
			View listItem = listAdapter.getView(i, null, listViewRefer);
			// Each row is inflated fresh and measured with UNSPECIFIED in both directions, giving
			// its natural height regardless of the list's width.
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		ViewGroup.LayoutParams params = listViewRefer.getLayoutParams();
		// params.height设置ListView完全显示需要的高度
		int tempH = totalHeight + listViewRefer.getDividerHeight() * (listAdapter.getCount() - 1);
		// Setting the height to the full content height lets every row lay out without the
		// ListView scrolling by itself.
		params.height = tempH;
		listViewRefer.setLayoutParams(params);
	}

	private void createQRCode(String contentString) {
		try {
			// Null or empty content shows a toast and leaves ewm_iv without a bitmap; a
			// WriterException is only printed, with the same result.
			if (contentString == null || contentString.equals("")) {
				Toast.makeText(this, "内容为空无法生成二维码！", Toast.LENGTH_SHORT).show();
			} else {
				// 把输入的文本转为二维码
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString,
						UIUtils.dp2px(getApplicationContext(), 160.0F));
				ewm_iv.setImageBitmap(qrCodeBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void orderConfirmRequest(int messageType) {
		// The loading dialog shown here is hidden by handleMessage when a CONFIRM_ORDER_LOADING
		// reply arrives, whether it succeeds or fails.
		NoticeUtils.showDialog(MyIntegralGiftDetail.this, null, R.string.load_ing);
		ApiClient.getInstance(this).confirmOrderRequest(orderNo, handler, messageType);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData result = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED are handled the same way: the flag stays false, the dialog
				// closes, and the server's message is shown.
				if (result.getIssucess() == ReturnData.NET_UNUSED || result.getIssucess() == ReturnData.FAILED) {
					switch (result.getMessageType()) {
					case CONFIRM_ORDER_LOADING:
						beConfirmOrder = false;
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				} else if (result.getIssucess() == ReturnData.SUCCESS) {
					result.getData();
					switch (result.getMessageType()) {
					case CONFIRM_ORDER_LOADING:
						// On success the status text becomes trade finished and the button is
						// hidden, so the confirm request cannot be sent again from this screen.
						beConfirmOrder = true;
						order_status_tv.setText("交易成功");
						sure_order_btn.setVisibility(View.GONE);
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				}
				break;
			}
		};
	};
}
