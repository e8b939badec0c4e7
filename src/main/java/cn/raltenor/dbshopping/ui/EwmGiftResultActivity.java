/*
 * Shows the result of a scanned gift exchange code. Member and order fields come straight from
 * intent extras, and the exchanged gifts are rebuilt from parallel string lists into rows for
 * MyEWMIntegralGiftDetailListViewAdapter. After the adapter is set,
 * setListViewHeightBasedOnChildren measures each row and fixes the ListView's height to their sum
 * plus dividers. Tapping the mobile number dials it the same way as the other result screens.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyEWMIntegralGiftDetailListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *    二维码兑换礼物结果
 */

public class EwmGiftResultActivity extends BaseActivity {

	private ListView detail_lv;
	private MyEWMIntegralGiftDetailListViewAdapter adapter;
	/**
	 * Rows for the adapter, one HashMap per gift, keyed storeName, giftName, giftPrice, giftNum
	 * and giftImg.
	 */
	private List<HashMap<String, Object>> data;
	// 用户名称
	private TextView mTxtUserName;
	// 会员卡号
	private TextView mTxtCardNumber;
	// 手机号
	private TextView mTxtMobile;
	// 核销时间
	private TextView mTxtTime;
	// 订单号
	private TextView mTxtOrderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ewm_gift_result);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		initTitle();
		initComponent();
		initListener();
		
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.ewm_gift_result), null, null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}
	
	/**
	 * 初始化所有控件
	 */
	private void initComponent(){
		mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
		mTxtCardNumber = (TextView) findViewById(R.id.txt_card_number);
		mTxtMobile = (TextView) findViewById(R.id.txt_mobile);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtOrderNo = (TextView) findViewById(R.id.txt_order);
		detail_lv = (ListView) findViewById(R.id.detail_lv);
		Intent it = getIntent();
		mTxtUserName.setText(it.getStringExtra("loginName"));
		mTxtCardNumber.setText(it.getStringExtra("cardNo"));
		mTxtMobile.setText(it.getStringExtra("mobile"));
		// createDate is shown exactly as passed, with no epoch parsing here.
		mTxtTime.setText(it.getStringExtra("createDate"));
		mTxtOrderNo.setText(it.getStringExtra("orderNo"));
		data = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> storeNameList = it.getStringArrayListExtra("storeNameList");
		ArrayList<String> giftNameList = it.getStringArrayListExtra("giftNameList");
		ArrayList<String> giftPriceList = it.getStringArrayListExtra("giftPriceList");
		ArrayList<String> giftNumList = it.getStringArrayListExtra("giftNumList");
		ArrayList<String> giftImgList = it.getStringArrayListExtra("giftImgList");
		// storeNameList sets the row count, and the other four lists are read at the same index,
		// so each must hold at least as many entries. When storeNameList is absent, no rows are
		// built and data stays empty.
		if(storeNameList != null){
			for(int i = 0; i < storeNameList.size(); i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("storeName", storeNameList.get(i));
				map.put("giftName", giftNameList.get(i));
				map.put("giftPrice", giftPriceList.get(i));
				map.put("giftNum", giftNumList.get(i));
				map.put("giftImg", giftImgList.get(i));
				data.add(map);
			}
		}
		// The adapter is given the data list itself, which is filled completely before this point.
		adapter = new MyEWMIntegralGiftDetailListViewAdapter(EwmGiftResultActivity.this, data);
		detail_lv.setAdapter(adapter);
		// This must run after setAdapter, because it reads the adapter back from the ListView to
		// measure the rows.
		setListViewHeightBasedOnChildren(detail_lv);
	}
	
	/**
	 * 注册所有事件
	 */
	private void initListener(){
		mTxtMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击拨打电话
				String phString = mTxtMobile.getText().toString();
				// Removing all hyphens turns 0755-1234 into 07551234 before the tel: URI is built.
				if(phString.contains("-")){
					phString = phString.replace("-", "");
				}
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
				// startActivity throws SecurityException, which the catch handles.
				Intent intent= new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phString));  
	            //开启系统拨号器  
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					// Without the permission the number is opened in the dialer instead.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phString)));
				}
			}
		
		});
	}
	
	
	/**
	 * 自定义方法动态计算 ListView 高度
	 * @param listViewRefer  ListView
	 */
	public void setListViewHeightBasedOnChildren(ListView listViewRefer) {

		ListAdapter listAdapter = listViewRefer.getAdapter();

		// With no adapter there are no rows to measure, so the height is left as it is.
		if (listAdapter == null) {
		// pre-condition
		return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
		// Each row view is requested with a null convertView, so no recycled view is passed in for
		// measuring.
		View listItem = listAdapter.getView(i, null, listViewRefer);
		// UNSPECIFIED with size 0 in both directions lets each row report its natural height, not
		// limited by the list's current size.
		listItem.measure(
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listViewRefer.getLayoutParams();
		// Dividers sit only between rows, hence count - 1: three rows of 100 px with a 2 px
		// divider give 300 + 2 × 2 = 304.
		int tempH = totalHeight + (listViewRefer.getDividerHeight() * (listAdapter.getCount() - 1));
		// This fixed pixel height replaces the height the layout declared, so the ListView is tall
		// enough to show every row at once.
		params.height = tempH;
		listViewRefer.setLayoutParams(params);
	}

}
