/*
 * Shows the outcome of a scanned lottery code. Every value comes from the launching intent's
 * extras: image URL, description, login name, mobile, award time and award name. The award time is
 * formatted as a date when it parses as epoch milliseconds, and shown raw otherwise. Tapping the
 * mobile number strips hyphens and tries a direct call, falling back to the dialer when the call
 * permission is missing.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *    二维码抽奖结果
 */

public class EWMLotteryResultActivity extends BaseActivity {

	private ImageView mImgShowDetails;
	// 说明
	private TextView mTxtExplain;
	// 用户名称
	private TextView mTxtUserName;
	// 会员卡号
	private TextView mTxtCardNumber;
	// 手机号
	private TextView mTxtMobile;
	// 核销时间
	private TextView mTxtTime;
	// 礼物
	private TextView mTxtGift;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ewm_lottery_result);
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
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.ewm_lottery_result), null, null, new View.OnClickListener() {
					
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
		mImgShowDetails = (ImageView) findViewById(R.id.img_show_details);
		mTxtExplain = (TextView) findViewById(R.id.txt_explain);
		mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
		mTxtCardNumber = (TextView) findViewById(R.id.txt_card_number);
		mTxtMobile = (TextView) findViewById(R.id.txt_mobile);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtGift = (TextView) findViewById(R.id.txt_gift);
		Intent it = getIntent();
		AndroidUniversalImageLoader.getInstance();
		// The image URL comes from the img extra; loadImage gets null for its last two arguments.
		AndroidUniversalImageLoader.loadImage(it.getStringExtra("img"),
						mImgShowDetails, null, null);
		mTxtExplain.setText(it.getStringExtra("awardDecript"));
		mTxtUserName.setText(it.getStringExtra("loginName"));
		mTxtMobile.setText(it.getStringExtra("mobile"));
		try {
			// awardTime is read as a string of milliseconds since the epoch. Anything
			// Long.parseLong rejects, including a missing extra, throws NumberFormatException and
			// falls into the catch, so "abc" is shown as abc.
			Date endTemp = new Date(Long.parseLong(it.getStringExtra("awardTime")));
			// The pattern uses 24-hour HH, and this SimpleDateFormat uses the device's default
			// time zone and locale.
			mTxtTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(endTemp));
		} catch (Exception e) {
			mTxtTime.setText(it.getStringExtra("awardTime"));
		}
		mTxtGift.setText(it.getStringExtra("awardName"));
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
				// replace removes every hyphen, so 010-1234 becomes 0101234; a number without
				// hyphens is dialled as shown.
				if(phString.contains("-")){
					phString = phString.replace("-", "");
				}
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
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
}
