/*
 * Menu of four QR scan entries. Each entry opens CaptureActivity with its own type constant and
 * with the storeId extra forwarded from the intent that started this activity.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.zxing.activity.CaptureActivity;

public class MyEWMDetailActivity extends BaseActivity {
	/**
	 * These values travel as the "type" extra to CaptureActivity.
	 */
	public static final String LOTTERY_QRCODE = "LOTTERY_QRCODE";
	public static final String APPOINT_QRCODE = "APPOINT_QRCODE";
	public static final String MEMBER_QRCODE = "MEMBER_QRCODE";
	public static final String GIFT_QRCODE = "GIFT_QRCODE";

	private LinearLayout ewm_detail_1_ll, ewm_detail_2_ll, ewm_detail_3_ll, ewm_detail_4_ll;
	/**
	 * Overwritten by whichever entry was tapped last; it is only used to fill the extra.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ewm_detail);
		//设置title样式
		initTitle();
		// 组件初始化
		initComponent();
		// 添加监听器
		initListener();
	}

	private void initTitle(){
		View view_header = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view_header,
				R.drawable.arrow_left,
				null,
				getString(R.string.ewm_detail),
				null,
				null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The title back button simply finishes; no result is set.
						MyEWMDetailActivity.this.finish();
					}
				} ,
				null,
				null);
	}

	private void initComponent() {
		ewm_detail_1_ll = (LinearLayout) this.findViewById(R.id.ewm_detail_1_ll);
		ewm_detail_2_ll = (LinearLayout) this.findViewById(R.id.ewm_detail_2_ll);
		ewm_detail_3_ll = (LinearLayout) this.findViewById(R.id.ewm_detail_3_ll);
		ewm_detail_4_ll = (LinearLayout) this.findViewById(R.id.ewm_detail_4_ll);
	}

	private void initListener() {
		// The four listeners differ only in the type constant they send.
		ewm_detail_1_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openCameraIntent = new Intent(MyEWMDetailActivity.this, CaptureActivity.class);
				type = LOTTERY_QRCODE;
				openCameraIntent.putExtra("type", type);
				// getStringExtra gives null when the launching intent had no storeId, and that
				// null is forwarded as is.
				openCameraIntent.putExtra("storeId", getIntent().getStringExtra("storeId"));
				startActivity(openCameraIntent);
			}
		});
		ewm_detail_2_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openCameraIntent = new Intent(MyEWMDetailActivity.this, CaptureActivity.class);
				type = APPOINT_QRCODE;
				openCameraIntent.putExtra("type", type);
				openCameraIntent.putExtra("storeId", getIntent().getStringExtra("storeId"));
				startActivity(openCameraIntent);
			}
		});
		ewm_detail_3_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openCameraIntent = new Intent(MyEWMDetailActivity.this, CaptureActivity.class);
				type = MEMBER_QRCODE;
				openCameraIntent.putExtra("type", type);
				openCameraIntent.putExtra("storeId", getIntent().getStringExtra("storeId"));
				startActivity(openCameraIntent);
			}
		});
		ewm_detail_4_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(MyEWMDetailActivity.this, CaptureActivity.class);
				type = GIFT_QRCODE;
				openCameraIntent.putExtra("type", type);
				openCameraIntent.putExtra("storeId", getIntent().getStringExtra("storeId"));
				startActivity(openCameraIntent);
			}
		});
	}
}
