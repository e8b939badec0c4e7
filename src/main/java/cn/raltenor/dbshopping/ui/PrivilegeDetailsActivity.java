/*
 * Shows one privilege voucher using values passed in the launching Intent, and walks the user
 * through redeeming it. Tapping the exchange button asks the server to check the voucher id and
 * the amount typed in the box. If that succeeds, the code verification screen opens for a result,
 * and the session id and code it returns trigger a member card query. One handler receives every
 * server reply and opens either the card binding prompt or the confirmation dialog, passing the
 * confirmation dialog the id, amount, rule text, session id and code kept in fields.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.BannerViewPager;
import cn.raltenor.dbshopping.widget.ChildViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PrivilegeDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTxtIntegralExchangeRule, mTxtIntegral, mTxtExchangeNumber,
			mTxtPrivilegeEffectiveTime,mTxtPrivilegeServiceRegulations,mLlaHoursOfUse;
	private LinearLayout mLlaSubtract, mLlaAdd;
	private EditText mEdtAmount;
	private LinearLayout mBannerDotLayout;
	private TextView txt_privilege_prize;

	private Button mBtnMyExchange;
	/**
	 * Starts at 1 and changes only through the plus and minus buttons; typing in mEdtAmount does
	 * not update it, and the requests send the box text rather than this field.
	 */
	private int mAmount;
	private ChildViewPager viewPager;
	private Handler_PrivilegeDetails mHandler_PrivilegeDetails;
	private ArrayList<String> imgUrlList;

	/**
	 * Message what used for banner page changes; the handler reads msg.obj of this message as the
	 * Integer index of the page to show.
	 */
	public static final int BANNER_CHANGED = 0;

	private String id;
	private String vouchersName;
	/**
	 * mSessionId and mCode are filled from the verification screen's result (mSessionId also from
	 * a GET_VERIFICATION_CODE_RESULT reply) and are forwarded to the confirmation dialog.
	 */
	private String mSessionId;
	private String mCode;

	// Handler message
	public static final int DATA_LOADING = 1;
	/**
	 * These values go to ApiClient as message types and come back through
	 * ReturnData.getMessageType, so the handler can tell which request a reply belongs to; 7 and 8
	 * are instead the request and result codes for the verification screen.
	 */
	public static final int DATA_COLLECT = 2;
	public static final int CARD_CHECK_MEMBER = 3;
	public static final int CODE_TIME_CHANGE = 4;
	public static final int CODE_TIME_TO_ZERO = 5;
	public static final int GET_VERIFICATION_CODE_RESULT = 6;
	public static final int DATA_VERIFICATION_PRIVILEGE_INFO = 9;
	public static final int INTENT_PRIVILEGE_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE = 7;
	public static final int INTENT_PRIVILEGE_CODE_VERIFICATION_ACTIVITY_RESULT_CODE = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_details);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent carries no session id or code, so nothing is stored or
		// requested.
		if (data == null) {
			return;
		}
		if (requestCode == INTENT_PRIVILEGE_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE
				&& resultCode == INTENT_PRIVILEGE_CODE_VERIFICATION_ACTIVITY_RESULT_CODE) {
			mSessionId = data.getStringExtra("sessionId");
			mCode = data.getStringExtra("code");
			// The box text must be non-empty and not exactly "0" before the card query is sent;
			// only the string "0" is compared, so "00" still passes.
			if (!TextUtils.isEmpty(mEdtAmount.getText().toString())
					&& !mEdtAmount.getText().toString().equals("0")) {
				getMemberCardInfo();
			}
			else{
				NoticeUtils.showToast(this,"数量不能为空或者0!");
			}
		}
	}

	/**
	 * Order matters: initData must create the handler before initViewPager gives it to the banner,
	 * and initComponent must find the views before initListener attaches click listeners to them.
	 */
	private void init() {
		initData();
		initTitle();
		initComponent();
		initListener();
		initViewPager();
	}

	private void initData() {
		mHandler_PrivilegeDetails = new Handler_PrivilegeDetails();
		mAmount = 1;
	}

	private void initTitle() {

		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left,
				null,
				getString(R.string.privilege_details),
				null,
				null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mTxtIntegralExchangeRule = (TextView) findViewById(R.id.txt_integral_exchange_rule);
		mTxtIntegral = (TextView) findViewById(R.id.txt_integral);
		mTxtExchangeNumber = (TextView) findViewById(R.id.txt_exchange_number);
		mTxtPrivilegeEffectiveTime = (TextView) findViewById(R.id.txt_privilege_effective_time);
		txt_privilege_prize = (TextView) findViewById(R.id.txt_privilege_prize);
		mLlaSubtract = (LinearLayout) findViewById(R.id.lla_subtract);
		mLlaAdd = (LinearLayout) findViewById(R.id.lla_add);
		mEdtAmount = (EditText) findViewById(R.id.edt_amount);
		mTxtPrivilegeServiceRegulations = (TextView) findViewById(R.id.txt_privilege_service_regulations);
		mLlaHoursOfUse = (TextView) findViewById(R.id.txt_hours_of_use);
		mBtnMyExchange = (Button) findViewById(R.id.btn_my_exchange);
		
		id=getIntent().getStringExtra("id");
		vouchersName=getIntent().getStringExtra("vouchersName");
		
		// Dates arrive as year-month-day with dashes and are shown with dots, start and end joined
		// by a dash; if either fails to parse, the raw strings are joined the same way.
		String actStarttime = getIntent().getStringExtra("validityStart");
		String actEndtime = getIntent().getStringExtra("validityEnd");
		Date startTemp=new Date();
		Date endTemp=new Date();
		
		try {
			startTemp=new SimpleDateFormat("yyyy-MM-dd").parse(actStarttime);
			endTemp=new SimpleDateFormat("yyyy-MM-dd").parse(actEndtime);
			mTxtPrivilegeEffectiveTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(startTemp)+"-"+new SimpleDateFormat("yyyy.MM.dd").format(endTemp));
		} catch (ParseException e) {
			mTxtPrivilegeEffectiveTime.setText(actStarttime+"-"+actEndtime);
		}
		
		
		
		mTxtIntegralExchangeRule.setText(getIntent().getStringExtra("vouchersName"));
		mTxtExchangeNumber.setText(getIntent().getStringExtra("vouchersSerial"));
		mTxtIntegral.setText(getIntent().getStringExtra("giftIntegral"));
		mTxtPrivilegeServiceRegulations.setText(getIntent().getStringExtra("giftDetail"));
		// The box starts at mAmount, which is 1, and setSelection puts the cursor after the last
		// digit.
		mEdtAmount.setText(String.valueOf(mAmount));
		mEdtAmount.setSelection(String.valueOf(mAmount).length());
		txt_privilege_prize.setText(getIntent().getStringExtra("vouchersPrice"));
	}

	private void initListener() {
		mLlaAdd.setOnClickListener(this);
		mLlaSubtract.setOnClickListener(this);
		mBtnMyExchange.setOnClickListener(this);
		mEdtAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Left empty, so typed text never flows back into mAmount.
			@Override
			public void afterTextChanged(Editable s) {
				// EditText输入监听
			}
		});
	}

	private void initViewPager() {
		viewPager = (ChildViewPager) findViewById(R.id.vpg_privilege_details_introduce);
		mBannerDotLayout = (LinearLayout) findViewById(R.id.banner_dot_layout);

		// The same thumbnail path is added four times, so the banner shows four pages of one
		// image.
		imgUrlList = new ArrayList<String>();
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));

		// The banner receives the handler and BANNER_CHANGED, so its page changes come back
		// through handleMessage.
		BannerViewPager banner = new BannerViewPager(
				PrivilegeDetailsActivity.this, viewPager, mBannerDotLayout,
				imgUrlList, imgUrlList.size(), null, 0,
				mHandler_PrivilegeDetails, BANNER_CHANGED, R.drawable.point,
				R.drawable.point2, true, null, null);
		banner.initViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_exchange:
			// 验证码验证
			getVerificationPrivilegeInfoForSer(DATA_VERIFICATION_PRIVILEGE_INFO);
			break;
		case R.id.lla_subtract:
			// Minus lowers mAmount only while it is above 1, so 3 becomes 2 and 1 stays 1; an
			// empty box is reset to "1" while mAmount keeps its old value.
			if (mEdtAmount.getText().toString().length() > 0) {
				if (mAmount>1) {
					-- mAmount;
					mEdtAmount.setText(String.valueOf(mAmount));
				}
			}
			else{
				mEdtAmount.setText("1");
			}
			break;
		case R.id.lla_add:
			// Plus has no upper limit and writes the new count into the box.
			++ mAmount;
			mEdtAmount.setText(String.valueOf(mAmount));
			break;

		default:
			break;
		}

	}

	/**
	 * Created in onCreate with no looper argument, so its messages run on the UI thread; banner
	 * page changes and ApiClient replies both arrive here, and a reply's status and message type
	 * choose the branch.
	 */
	private final class Handler_PrivilegeDetails extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BANNER_CHANGED:
				viewPager.setCurrentItem((Integer) msg.obj);
				break;
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				// Every failed or offline reply hides the loading dialog and toasts the server
				// message, whatever its type.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.hideDialog();
					switch (returnData.getMessageType()) {
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(PrivilegeDetailsActivity.this,returnData.getMsg());
						break;
					}
					NoticeUtils.showToast(PrivilegeDetailsActivity.this,returnData.getMsg());
						
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp;
					temp = returnData.getData();
					switch (returnData.getMessageType()) {
					// Verification passed; the code screen's result comes back through
					// onActivityResult with the matching request code.
					case DATA_VERIFICATION_PRIVILEGE_INFO:
							NoticeUtils.hideDialog();
							Intent intent=new Intent(PrivilegeDetailsActivity.this, PrivilegeCodeVerificationActivity.class);
							startActivityForResult(intent, INTENT_PRIVILEGE_CODE_VERIFICATION_ACTIVITY_REQUEST_CODE);
						break;
					// Reads "message" and "success" from the first data row; Boolean.parseBoolean
					// is true only for "true" in any letter case, and only then is the gift
					// certificate list opened.
					case DATA_LOADING:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(PrivilegeDetailsActivity.this,(String) temp.get(0).get("message"));
						if (Boolean.parseBoolean((String) temp.get(0).get("success"))) {
							UIUtils.skipIntent(PrivilegeDetailsActivity.this,
									MyGiftCertificateActivity.class);
						}
						break;
					case DATA_COLLECT:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(PrivilegeDetailsActivity.this,returnData.getMsg());
						break;
					// The first row's "bind" value is cast straight to Boolean; false opens the
					// binding prompt, true opens the confirmation dialog, which reads back these
					// extras by the same keys.
					case CARD_CHECK_MEMBER:
						boolean isBind;
						isBind = (Boolean) temp.get(0).get("bind");
						if (!isBind) {
							NoticeUtils.hideDialog();
							UIUtils.skipIntent(PrivilegeDetailsActivity.this,
									PrivilegeNotBindingMemberCarDialogActivity.class);
						} else {
							NoticeUtils.hideDialog();
							Intent it=new Intent();
							it.putExtra("id", id);
							// The amount is sent as the box text, not as mAmount.
							it.putExtra("mAmount", mEdtAmount.getText().toString());
							it.putExtra("giftcert_rule", mTxtPrivilegeServiceRegulations.getText().toString());
							it.putExtra("mSessionId", mSessionId);
							it.putExtra("verificationCode", mCode);
							it.setClass(PrivilegeDetailsActivity.this, PrivilegeSureExchangeDialogActivity.class);
							startActivity(it);
						}
						break;
					case GET_VERIFICATION_CODE_RESULT:
						NoticeUtils.showToast(PrivilegeDetailsActivity.this,returnData.getMsg());
						// Keeps the session id from the first data row for the later confirmation.
						mSessionId=(String) returnData.getData().get(0).get("sessionId");
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 收藏或取消收藏接口
	 * 
	 * @param messageType
	 */
	private void getCollectForSer(int messageType) {
		// The reply reaches the handler under the given message type; when that is DATA_COLLECT,
		// the handler hides the dialog and toasts the server message.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getCollectRequest(vouchersName, id,
				mHandler_PrivilegeDetails, messageType);
	}

	/**
	 * 会员卡查询返回的会员信息
	 */
	private void getMemberCardInfo() {
		// The reply comes back as CARD_CHECK_MEMBER; both of its branches hide the loading dialog
		// shown here.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberCardData(mHandler_PrivilegeDetails,
				CARD_CHECK_MEMBER);
	}
	
	/**
	 * 验证码验证
	 * @param MessageType
	 */
	private void getVerificationPrivilegeInfoForSer(int MessageType){
		// The loading dialog shown here is hidden in the handler, whether the reply fails or
		// succeeds.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getVerificationPrivilegeRequest(id, mEdtAmount.getText().toString(), mHandler_PrivilegeDetails, MessageType);
	}
}
