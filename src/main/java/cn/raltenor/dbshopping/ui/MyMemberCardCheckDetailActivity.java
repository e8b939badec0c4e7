/*
 * Shows a verified member card from Intent extras: grade badges, the spaced card number, amounts
 * and a 1D barcode of the cndr extra. gradeType may list several codes separated by commas, and
 * each known code makes one of three badge buttons visible. The cancel-claim button starts
 * MyCardUncheckedActivity for a result, and a result code of 102 closes this screen.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

/**
 * 会员卡校验详情-Activity
 * 
 */
public class MyMemberCardCheckDetailActivity extends BaseActivity {

	// 属性
	private Button unchecked_btn;// 取消认领
	private Button card_btn_j;// 金卡标识
	private Button card_btn_p;// 铂金卡标识
	private Button card_btn;// 普通卡标识
	private TextView gift_count_tv;// 赠送
	private TextView txm_tv;// 条形码-对应的卡号
	private TextView elec_card_no_tv;// 电子卡号
	private TextView elec_card_tv;// 电子卡号
	private TextView elec_card_count_tv;// 卡的面值
	private ImageView elec_card_iv;// 条形码
	private Button[] cardArray;

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard_checked_detail);
		// 初始化标题
		initTitle();
		// 初始化组件
		initComponent();
		// 初始化控件监听
		initListener();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.my_card_check_activity_0), null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		// 电子会员卡
		elec_card_iv = (ImageView) findViewById(R.id.elec_card_iv);
		// 取消认领
		unchecked_btn = (Button) findViewById(R.id.unchecked_btn);
		// 卡号
		elec_card_tv = (TextView) findViewById(R.id.elec_card_tv);
		elec_card_no_tv = (TextView) findViewById(R.id.elec_card_no_tv);
		elec_card_count_tv = (TextView) findViewById(R.id.elec_card_count_tv);
		// 赠送
		gift_count_tv = (TextView) findViewById(R.id.gift_count_tv);
		// 条形码
		txm_tv = (TextView) findViewById(R.id.txm_tv);
		// 级别
		card_btn = (Button) findViewById(R.id.card_btn);
		card_btn_j = (Button) findViewById(R.id.card_btn_j);
		card_btn_p = (Button) findViewById(R.id.card_btn_p);
		// The order matters: in the loop below, code 203 shows index 0, 204 shows index 1 and 205
		// shows index 2.
		cardArray = new Button[] { card_btn_p, card_btn_j, card_btn };

		String gradeType = getIntent().getStringExtra("gradeType");
		String[] cardType;//用于判断是几张卡叠加
		
		// For example, "203,205" yields two codes and shows cardArray[0] and cardArray[2]. A
		// single code without a comma becomes a one-element array.
		if(gradeType.contains(",")){
			cardType = gradeType.split(",");
		}else{
			cardType = new String[]{gradeType};
		}
		
		for(int i = 0; i < cardType.length; i++){
			int type = 0;
			try{
				// A code that is not a number stays 0 and falls to the default case, so no badge
				// is shown for it.
				type = Integer.parseInt(cardType[i]);
			}catch (Exception e) {}
			
			switch (type) {
			case 203:
				cardArray[0].setVisibility(View.VISIBLE);
				break;
			case 204:
				cardArray[1].setVisibility(View.VISIBLE);
				break;
			case 205:
				cardArray[2].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
		

		// 显示数据
		txm_tv.setText(getIntent().getStringExtra("cardNo").replaceAll("\\S{4}(?!$)", "$0 "));
		// As the extras are read here, the gift view shows voucherAmount and the face-value view
		// shows gift.
		gift_count_tv.setText(getIntent().getStringExtra("voucherAmount"));
		elec_card_no_tv.setText(getIntent().getStringExtra("cardNo"));
		elec_card_count_tv.setText(getIntent().getStringExtra("gift"));
		elec_card_tv.setText("电子会员卡号：" + getIntent().getStringExtra("cardNo"));
		// 生成条形码
		createLineCode(getIntent().getStringExtra("cndr"));
	}
	

	
	
	/**
	 * 初始化控件监听
	 */
	private void initListener() {
		// 取消认领
		unchecked_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("entry", "unchecked_first");
				it.putExtra("unchecked_success", false);
				it.putExtra("identificationNo", getIntent().getStringExtra("identificationNo"));
				it.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
				it.setClass(MyMemberCardCheckDetailActivity.this, MyCardUncheckedActivity.class);
				// Request code 101. onActivityResult does not check it and reacts to the result
				// code alone.
				startActivityForResult(it, 101);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 102) {
			finish();
		} else {
			// Any other result, including back without setResult, leaves this screen open and only
			// logs the code.
			System.out.println("返回键-->未设置setResult()-->resultCode:" + resultCode);
		}
	}

	private void createLineCode(String contentString) {
		try {
			// Null or empty content shows a toast instead of a barcode. An encoding failure is
			// only printed and leaves the image unset.
			if (contentString != null && !contentString.equals("")) {
				WindowManager manager = getWindowManager();
				// The barcode is half the display width in pixels wide and 80dp, converted to
				// pixels, high.
				Bitmap qrCodeBitmap = EncodingHandler.CreateOneDCode(contentString, manager.getDefaultDisplay().getWidth() / 2, UIUtils.dp2px(getApplicationContext(), 80.0F));
				elec_card_iv.setImageBitmap(qrCodeBitmap);

			} else {
				Toast.makeText(MyMemberCardCheckDetailActivity.this, "内容为空无法生成条形码！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
