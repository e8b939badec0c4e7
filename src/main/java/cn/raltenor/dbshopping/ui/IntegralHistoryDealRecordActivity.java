/*
 * Lists points-exchange history rows built from fixed in-memory arrays. initData runs first
 * because initComponent passes the arrays to the adapter. The title arrow closes the screen, and
 * tapping a row shows a toast with its position.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.IntegralHistoryDealRecordListAdapter;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class IntegralHistoryDealRecordActivity extends BaseActivity {

	private ListView mLsvIntegralHistoryDealList;

	private IntegralHistoryDealRecordListAdapter mHistoryDealAdapter;

	/**
	 * The four arrays are parallel: index i of each describes the same row, so all four must keep
	 * the same length, six here.
	 */
	private int[] mPictureArr;

	private String[] mTelephoneChargingArr;

	private String[] mTelephoneChargingExplainArr;

	private int[] mIntegralArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_history_deal_record);
		init();
	}

	private void init() {
		initData();
		initTitle();
		initComponent();
		initListener();
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		mPictureArr = new int[] { R.drawable.bg_top, R.drawable.bg_top,
				R.drawable.bg_top, R.drawable.bg_top, R.drawable.bg_top,
				R.drawable.bg_top };
		mTelephoneChargingArr = new String[] { "福州移动 手机 话费充值",
				"厦门移动 手机 话费充值", "泉州移动 手机 话费充值", "宁德移动 手机 话费充值",
				"南平移动 手机 话费充值", "漳州移动 手机 话费充值" };
		mTelephoneChargingExplainArr = new String[] { "10元快充直译24小时...",
				"20元快充直译24小时...", "30元快充直译24小时...", "40元快充直译24小时...",
				"50元快充直译24小时...", "60元快充直译24小时...", };
		// Points per row; for example, row 0 pairs 10 with the first charging text and
		// explanation.
		mIntegralArr = new int[] { 10, 20, 30, 40, 50, 60 };
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				this.getString(R.string.integtal_history_deal_record), null,
				null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				}, null, null);
	}

	/** 初始化控件布局 */
	private void initComponent() {
		mHistoryDealAdapter = new IntegralHistoryDealRecordListAdapter(this,
				mPictureArr, mTelephoneChargingArr, mTelephoneChargingExplainArr,
				mIntegralArr);
		mLsvIntegralHistoryDealList = (ListView) findViewById(R.id.activity_integral_history_deal_record_lsv_integral_history_deal_list);
		mLsvIntegralHistoryDealList.setAdapter(mHistoryDealAdapter);
	}

	private void initListener() {
		mLsvIntegralHistoryDealList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is zero-based, so tapping the first row shows "点击了0项".
						NoticeUtils.showToast(IntegralHistoryDealRecordActivity.this, "点击了" + position + "项");
					}

				});
	}
}
