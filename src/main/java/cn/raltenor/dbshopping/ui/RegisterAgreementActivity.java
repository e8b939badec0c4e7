/*
 * Shows the user agreement page, opened from the registration page. It inflates a fixed layout and
 * sets up a title bar whose back icon finishes the activity.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.raltenor.dbshopping.R;

/**
 * 类名：RegisterAgreementActivity.java
 * 内容：用户协议
 */
public class RegisterAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		init();
	}
	
	/**
	 * 方法名：init
	 * 描述：初始化
	 */
	private void init(){
		initTitle();
	}

	/**
	 * 方法名：initTitle
	 * 描述：初始化页面title
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		// The click listener passed here finishes the page.
		TitleStyleShow(view, R.drawable.arrow_left, null,getString(R.string.register_agreement), null, null, new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				RegisterAgreementActivity.this.finish();
			}
		}, null, null);
	}
	
}
