/*
 * Shows the result of a member's QR-code usage from values passed in the launching Intent. Name,
 * mobile, usage time and activity name are copied into text views once, in onCreate. The usage
 * time is read as a millisecond timestamp and formatted, and the raw extra is shown instead when
 * it cannot be parsed. Tapping the mobile number places a phone call to it.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码会员使用情况结果页面
 * 
 */
public class EwmMemberResultActivity extends BaseActivity {

	/** 用户姓名 */
	private TextView mTxtUserName;
	/** 会员卡号 */
	private TextView mTxtCardNumber;
	/** 手机 */
	private TextView mTxtMobile;
	/** 使用时间 */
	private TextView mTxtTime;
	/** 使用活动名称 */
	private TextView mTxtActivityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ewm_member_result);
		init();
	}

	/**
	 * 页面初始化
	 */
	private void init() {
		// Title, then views, then listeners: initListener attaches to mTxtMobile, which
		// initComponent assigns, so this order must hold.
		initTitle();
		initComponent();
		initListener();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		View v = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(v, R.drawable.arrow_left, null,
				getString(R.string.ewm_member_result), null, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
		mTxtCardNumber = (TextView) findViewById(R.id.txt_card_number);
		mTxtMobile = (TextView) findViewById(R.id.txt_mobile);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtActivityName = (TextView) findViewById(R.id.txt_activity_name);

		Intent it = getIntent();
		mTxtUserName.setText(it.getStringExtra("loginName"));
		mTxtMobile.setText(it.getStringExtra("mobile"));
		try {
			// usedDate is expected as epoch milliseconds held in a string. A missing or
			// non-numeric value, e.g. "abc", makes Long.parseLong throw NumberFormatException, and
			// the catch then shows "abc" unchanged.
			Date endTemp = new Date(Long.parseLong(it
					.getStringExtra("usedDate")));
			SimpleDateFormat endformatter = new SimpleDateFormat(
					"yyyy.MM.dd HH:mm:ss");
			mTxtTime.setText(endformatter.format(endTemp));
		} catch (Exception e) {
			mTxtTime.setText(it.getStringExtra("usedDate"));
		}

		mTxtActivityName.setText(it.getStringExtra("actName"));
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mTxtMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is read back from the view, so it is whatever the mobile extra put
				// there; hyphens are removed, e.g. "12-34" becomes "1234" before the tel: URI is
				// built.
				String phString = mTxtMobile.getText().toString();
				if (phString.contains("-")) {
					phString = phString.replace("-", "");
				}
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phString));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					// Without the permission the number is opened in the dialer instead.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phString)));
				}
			}
		});
	}

}
