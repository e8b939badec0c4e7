/*
 * Shows the about screen: onCreate inflates the layout, then init sets up the header with a click
 * listener that closes the screen and fills the version label from the installed package's version
 * name.
 */
package cn.raltenor.dbshopping.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

public class AboutActivity extends BaseActivity {

	private TextView mTxtVersion;
	
	private TextView mTxtVersionContent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		init();
	}
	
	private void init(){
		initTitle();
		initComponent();
	}
	
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.more_item_about), null, null, 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mTxtVersion = (TextView)findViewById(R.id.txt_version);
		mTxtVersionContent = (TextView)findViewById(R.id.txt_content);
		String version = "";
		try {
			// Looks up this app's own package with no extra flags; versionName is the version
			// string declared in the app's manifest.
			version = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
			mTxtVersion.setText("版本：" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			mTxtVersion.setText("版本：" + "未知");
		}
	}
	
	
}
