/*
 * Shows a fixed Wi-Fi settings layout under a title bar whose back arrow finishes the activity.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;

import cn.raltenor.dbshopping.R;

/**
 * @describe 类(我的去wifi的信息)
 */
public class MyWifiSettingActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywifisetting);
		
		initTitle();// 初始化头部标题栏
	}
	
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		// Only the back-arrow listener is supplied; the other title-bar slots are passed as null.
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.mywifi_setting0), null, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyWifiSettingActivity.this.finish();
					}
				}, null, null);
	}

}
