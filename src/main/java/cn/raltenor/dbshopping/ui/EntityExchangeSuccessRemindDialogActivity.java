/*
 * Modal dialog shown after a physical gift exchange is submitted. It offers two paths: back to the
 * gift store, or on to the order details. The empty onBackPressed keeps the back key from closing
 * it. Viewing the order copies the gift lists and order fields from this dialog's launching intent
 * into the intent for MyIntegralGiftDetail.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;

/**
 * @description  实体兑换成功提交按钮弹出框
 */
public class EntityExchangeSuccessRemindDialogActivity extends BaseActivity implements View.OnClickListener{
	
	//居中部分
	private Button mBtnContinueExchange, mBtnViewOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//指定布局
		setContentView(R.layout.activity_my_exchange_remind_dialog);
		init();
	}
	
	/**
	 * @description: 初始化
	 */
	private void init() {
		// initComponent must come before initListener, which attaches listeners to the buttons it
		// finds.
		initComponent();
		initListener();
		initData();
	}

	/**
	 * @description: 初始化数据
	 */
	private void initData() {
		
	}
	
	/**
	 * @description: 初始化UI控件
	 */
	private void initComponent() {
		//继续兑换
		mBtnContinueExchange = (Button) this.findViewById(R.id.btn_continue_exchange);
		//查看订单
		mBtnViewOrder = (Button) this.findViewById(R.id.btn_view_order);
	}

	/**
	 * @description: 注册事件
	 */
	private void initListener() {
		mBtnContinueExchange.setOnClickListener(this);
		mBtnViewOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_continue_exchange:
			Intent intent = new Intent(EntityExchangeSuccessRemindDialogActivity.this,IntegralGiftStoreActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if an IntegralGiftStoreActivity is already in the
			// task, every activity above it is closed so it returns to the top. The dialog then
			// finishes itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_view_order:
			// Each extra is copied under the key it arrived with; a missing extra is read as null
			// and passed on as null. The launch is marked with entry set to ViewOrder. Unlike the
			// other button, this branch leaves the dialog open.
			Intent in = getIntent();
			Intent intt = new Intent(EntityExchangeSuccessRemindDialogActivity.this, MyIntegralGiftDetail.class);
			intt.putExtra("entry", "ViewOrder");
			intt.putExtra("storeNameList", in.getStringArrayListExtra("storeNameList"));
			intt.putExtra("giftNameList", in.getStringArrayListExtra("giftNameList"));
			intt.putExtra("giftPriceList", in.getStringArrayListExtra("giftPriceList"));
			intt.putExtra("giftNumList", in.getStringArrayListExtra("giftNumList"));
			intt.putExtra("giftImgList", in.getStringArrayListExtra("giftImgList"));
			intt.putExtra("giftTakeableList", in.getStringArrayListExtra("giftTakeableList"));
			intt.putExtra("consignee", in.getStringExtra("consignee"));
			intt.putExtra("consigneeAddress", in.getStringExtra("consigneeAddress"));
			intt.putExtra("consigneeMobile", in.getStringExtra("consigneeMobile"));
			intt.putExtra("shippingWay", in.getStringExtra("shippingWay"));
			intt.putExtra("shippingFee", in.getStringExtra("shippingFee"));
			intt.putExtra("orderNo", in.getStringExtra("orderNo"));
			intt.putExtra("createTimeToStr", in.getStringExtra("createTimeToStr"));
			intt.putExtra("orderStatus", in.getStringExtra("orderStatus"));
			intt.putExtra("totalAmount", in.getStringExtra("totalAmount"));
			intt.putExtra("codeValidate", in.getStringExtra("codeValidate"));
			startActivity(intt);
			break;
		}
	}
	
	// 屏蔽返回键
	@Override
	public void onBackPressed() {
		
	}
}
