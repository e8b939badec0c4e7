/*
 * Shows the user's points screen. onCreate sets the layout, makes the header back arrow finish the
 * activity, then looks up two row layouts. A single shared onClick handles taps on both rows and
 * opens either the points-application screen or the points history screen through
 * UIUtils.skipIntent.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;

/**
 * @ClassName：MyIntegralActivity
 * @Description：我的积分Activity
 */

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout mLlaIntegralToFillTheApplication, mLlaPointHistortyRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		init();
	}

	/**
	 * Order matters: initComponent must run before initListener, or the listener calls would act
	 * on null fields.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
	}

	private void initTitle(){
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_integral), null, null,
				new View.OnClickListener() {

					@Override	
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mLlaIntegralToFillTheApplication = (LinearLayout) findViewById(R.id.activity_my_integral_lla_integral_to_fill_the_application);
		mLlaPointHistortyRecord = (LinearLayout) findViewById(R.id.activity_my_integral_lla_point_history_record);
	}

	private void initListener() {
		mLlaIntegralToFillTheApplication.setOnClickListener(this);
		mLlaPointHistortyRecord.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both rows register this activity as their listener, so the clicked view's id decides
		// which screen opens; any other id does nothing.
		switch (view.getId()) {
		case R.id.activity_my_integral_lla_integral_to_fill_the_application:
			UIUtils.skipIntent(this, IntegralToFillTheApplication.class);
			break;
		case R.id.activity_my_integral_lla_point_history_record:
			UIUtils.skipIntent(this, IntegralHistoryDealRecordActivity.class);
			break;

		default:
			break;
		}
		
	}
}
