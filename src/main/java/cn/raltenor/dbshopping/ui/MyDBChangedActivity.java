/*
 * Shows the member's card number, coin balance, points balance and avatar, and lets the user trade
 * a multiple of a coin unit for points. onCreate requests member data. A successful member
 * response fills the views and then chains the rule request, whose response sets the unit and the
 * rate that the confirm button validates against. The confirm button computes the points and sends
 * the exchange request. A successful exchange updates the balances and stores them in mDbSum and
 * mIntegralSum, which the title back button and the Back key return to the caller as RESULT_OK.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;

public class MyDBChangedActivity extends BaseActivity {
	private ImageView layout_member_img_user_head;
	private TextView member_tv;

	private TextView db_rule;
	private EditText db_et;

	private TextView mTxtEastCoin;
	private TextView mTxtIntegral;
	private String mDbSum;
	private String mIntegralSum;

	private Button sure;
	
	/**
	 * Coin unit from the rule response. It stays 0 until the rule arrives, and the confirm button
	 * refuses to submit while it is 0.
	 */
	private int eastcoin;
	/**
	 * Points granted per coin unit, taken from the rule response.
	 */
	private int exchangeIntegral;
	/**
	 * Points computed by the confirm button and sent with the exchange request.
	 */
	private int exchangeIntegralOk;
	
	/**
	 * Request tags passed to ApiClient and read back through getMessageType(), so the single
	 * handler can tell the responses apart.
	 */
	public static final int MEMBER_DATA_LOADING = 2;
	public static final int DONGBI_CHANGE_LOADING = 3;
	public static final int RULE_DATA_LOADING = 1;

	/**
	 * Every ApiClient response arrives here as RESPONSE_MESSAGE carrying a ReturnData. Failure or
	 * no network hides the dialog and toasts the message whatever the request type.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ApiClient.RESPONSE_MESSAGE:
					ReturnData returnData = (ReturnData) msg.obj;
					switch (returnData.getIssucess()) {
						case ReturnData.NET_UNUSED:
						case ReturnData.FAILED:
							NoticeUtils.hideDialog();
							switch (returnData.getMessageType()) {
								default:
									NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
							}
							break;
						case ReturnData.SUCCESS:
							// Each success branch reads only the first row, so a response with no
							// rows would throw here.
							List<HashMap<String, Object>> temp = returnData.getData();
							switch (returnData.getMessageType()) {
								case RULE_DATA_LOADING:
									NoticeUtils.hideDialog();
									db_rule.setText((String) temp.get(0).get("descript"));
									
									// The rule fields arrive as strings; a non-numeric value makes
									// parseInt throw.
									eastcoin = Integer.parseInt((String) temp.get(0).get("eastcoin"));
									exchangeIntegral = Integer.parseInt((String) temp.get(0).get("exchangeIntegral"));
									// Appends the unit to the existing hint, so a second rule load
									// would append it again.
									db_et.setHint(db_et.getHint() + "("+ eastcoin + "的整数倍)");
									
									break;
								// The loading dialog is not hidden here; it stays up until the
								// chained rule request below responds or fails.
								case MEMBER_DATA_LOADING:
									String returnCard = (String) temp.get(0).get("cardNo");
									// A card number that is null, empty or the literal text "null"
									// counts as unbound.
									if (returnCard != null && !"".equals(returnCard)
											&& !"null".equals(returnCard)) {
										member_tv.setText(returnCard);
									} else {
										member_tv.setText(getString(R.string.not_binding_member_card));
									}
									
									mTxtEastCoin.setText("我的东币：" + (String) temp.get(0).get("eastCoin"));
									mTxtIntegral.setText("我的积分：" + (String) temp.get(0).get("integral"));

									initRuleData(RULE_DATA_LOADING);
									
									String path = AppConfig.AVATAR_SAVEPATH + "head.jpg";
									Bitmap bt = BitmapFactory.decodeFile(path);
									BitmapDrawable bmpDraw = new BitmapDrawable(bt);

									// Shows a loading placeholder, falls back to the default head
									// image for an empty or failed URI, and caches nothing, so the
									// avatar is fetched again on each load.
									DisplayImageOptions options = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.pub_loading)
											.showImageForEmptyUri(R.drawable.ic_personal_center_user_head)
											.showImageOnFail(R.drawable.ic_personal_center_user_head)
											.cacheInMemory(false)
											.cacheOnDisk(false)
											.considerExifParams(true)
											.build();
									AndroidUniversalImageLoader.getInstance().loadImage((String) temp.get(0).get("photo"), layout_member_img_user_head, options, null);

									break;
								case DONGBI_CHANGE_LOADING:
									NoticeUtils.hideDialog();
									// Any value other than "true" (ignoring case) parses as false;
									// the server message is toasted in both cases.
									boolean isSuccess = Boolean.parseBoolean((String) temp.get(0).get("isSuccess"));
									if (isSuccess) {
										// These are set only on success; their being non-null is
										// what makes the back paths return a result.
										mDbSum = (String) temp.get(0).get("eastcoin");
										mIntegralSum = (String) temp.get(0).get("integral");
										mTxtEastCoin.setText("我的东币：" + (String) temp.get(0).get("eastcoin"));
										mTxtIntegral.setText("我的积分：" + (String) temp.get(0).get("integral"));
									}
									NoticeUtils.showToast(getApplicationContext(), "" + temp.get(0).get("message"), Toast.LENGTH_SHORT);
									break;
							}
						break;
					}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbchangeplan);
		//设置title样式
		initTitle();
		// 组件初始化
		initComponent();
		// 添加监听器
		initListener();
		//member card check
		initMemberData(MEMBER_DATA_LOADING);
	}

	private void initTitle(){
		View view_header = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view_header, R.drawable.ic_go_back, null,getString(R.string.my_dongbi_changed_plan), null, null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a successful exchange the activity finishes without setting a result.
				if (mDbSum != null && mIntegralSum != null) {
					Intent itt = new Intent(MyDBChangedActivity.this, MainActivity.class);
					itt.putExtra("DBSum", mDbSum);
					itt.putExtra("IntegralSum", mIntegralSum);
					setResult(RESULT_OK, itt);
				}
				MyDBChangedActivity.this.finish();
			}
		} ,null,null);
	}
	
	private void initComponent() {
		layout_member_img_user_head = (ImageView) this.findViewById(R.id.layout_member_img_user_head);
		member_tv = (TextView) this.findViewById(R.id.member_tv);

		db_rule = (TextView) this.findViewById(R.id.db_rule);
		
		mTxtEastCoin = (TextView) findViewById(R.id.txt_east_coin);
		mTxtIntegral = (TextView) findViewById(R.id.txt_integral);
		
		db_et =(EditText) this.findViewById(R.id.db_et);

		sure = (Button) this.findViewById(R.id.sure);
	}

	private void initListener() {
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// Checks run in order: empty input, the literal "0", rule not loaded, then a
				// multiple of the unit. For example, with eastcoin 100 and exchangeIntegral 10, an
				// input of 250 is rejected, while 300 gives (300/100)*10 = 30 points.
				if("".equals(db_et.getText().toString())){
					NoticeUtils.showToast(getApplicationContext(), "请输入要兑换的东币值！", Toast.LENGTH_SHORT);
				}else if("0".equals(db_et.getText().toString())){
					NoticeUtils.showToast(getApplicationContext(), "兑换的东币值不能为0！", Toast.LENGTH_SHORT);
				}else{
					//请求数据
					if(eastcoin == 0){
						NoticeUtils.showToast(getApplicationContext(), "东币兑换规则获取错误，请稍后重试！", Toast.LENGTH_SHORT);
					}else{
						int dbTemp = Integer.parseInt(db_et.getText().toString());
						if(dbTemp % eastcoin == 0){
							exchangeIntegralOk = (dbTemp / eastcoin) * exchangeIntegral;
							changedDBData(DONGBI_CHANGE_LOADING);
						}else{
							NoticeUtils.showToast(getApplicationContext(), "请输入" + eastcoin+"的整数倍！", Toast.LENGTH_SHORT);
						}
					}
				}
			}
		});
	}

	/**
	 * No dialog is shown here; this request relies on the dialog opened for the member request.
	 */
	private void initRuleData(int messageType) {
		ApiClient.getInstance(this).getDongBiChangedRuleRequest(handler, messageType);
	}
	private void initMemberData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberDataRequest(handler, messageType);
	}
	private void changedDBData(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Sends the raw typed coin amount and the computed points, both as strings.
		ApiClient.getInstance(this).changeDBRequest(db_et.getText().toString(), exchangeIntegralOk+"", handler, messageType);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title back button: it returns the new balances only after a successful
		// exchange, and the key is still passed on to the superclass afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mDbSum != null && mIntegralSum != null) {
				Intent itt = new Intent(MyDBChangedActivity.this, MainActivity.class);
				itt.putExtra("DBSum", mDbSum);
				itt.putExtra("IntegralSum", mIntegralSum);
				setResult(RESULT_OK, itt);
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
