/*
 * Form screen for reporting points, with fields for card number, date, amount and reason. The
 * activity itself is the click listener for the date row and the submit button, and it dispatches
 * by view id. Tapping the date row opens a date-time picker popup that is given the form layout
 * and the date label. Pressing submit shows a toast.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.ShowDateTimePickerPopUtil;

/** 积分上报 界面 */
public class IntegralToFillTheApplication extends BaseActivity implements View.OnClickListener {

	private LinearLayout mLla;

	private EditText mEdtCardNumber;// 卡号

	private LinearLayout mLlaDate;// 日期

	private TextView mTxtDate;// 日期时间

	private EditText mEdtMoney;// 金额
	
	private EditText mEdtReason;// 原因

	private Button mBtnConfirm;// 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_to_fill_the_application);
		init();
	}

	/**
	 * initComponent must run before initListener, because the listeners attach to views it finds.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				this.getString(R.string.integral_to_fill_the_application), null,
				null, new Button.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				}, null, null);
	}

	/** 初始化控件布局 */
	private void initComponent() {
		mLla = (LinearLayout) findViewById(R.id.activity_integral_to_fill_the_application_lla);
		mEdtCardNumber = (EditText) findViewById(R.id.activity_integral_to_fill_the_application_edt_card_number);
		mLlaDate = (LinearLayout) findViewById(R.id.activity_integral_to_fill_the_application_lla_date);
		mTxtDate = (TextView) findViewById(R.id.activity_integral_to_fill_the_application_txt_date);
		mEdtMoney = (EditText) findViewById(R.id.activity_integral_to_fill_the_application_edt_money);
		mEdtReason = (EditText) findViewById(R.id.activity_integral_to_fill_the_application_edt_reason);
		mBtnConfirm = (Button) findViewById(R.id.activity_integral_to_fill_the_application_btn_confirm);
	}
	
	private void initListener() {
		/** 日期点击监听 */
		mLlaDate.setOnClickListener(this);
		/** 提交按钮点击监听 */
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two views registered in initListener reach this switch; any other id falls
		// through with no action.
		switch (v.getId()) {
		case R.id.activity_integral_to_fill_the_application_lla_date://日期点击监听
			// A new picker is built on each tap and is given mLla and mTxtDate.
			ShowDateTimePickerPopUtil showDateTimePickerPopUtil = new ShowDateTimePickerPopUtil(IntegralToFillTheApplication.this, mLla, mTxtDate);
			showDateTimePickerPopUtil.showDateTimePicker();
			break;
		case R.id.activity_integral_to_fill_the_application_btn_confirm://提交按钮点击监听
			NoticeUtils.showToast(IntegralToFillTheApplication.this, "提交按钮");
			break;
		}
	}

}
