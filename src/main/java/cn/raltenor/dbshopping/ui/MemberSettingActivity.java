/*
 * Shows the member settings page. On creation it sends one member-data request through ApiClient
 * with a loading dialog up, and the inner handler fills the card number, coin count, points and
 * avatar from the first row of the reply. The change-password screen and the exit-account dialog
 * are started for a result, and an OK result from either closes this screen with OK too. The
 * edit-profile screen is opened without one. init must run initData before initComponent, because
 * the request sent there hands over the handler that initData creates.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;

/**
 * <Pre>
 * 会员中心---设置
 * </Pre>
 */
public class MemberSettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Passed as the message type of the member-data request. The handler compares it with
	 * ReturnData.getMessageType() to pick the branch that fills the views.
	 */
	public static final int GET_MEMBER_DATA = 1;//获取会员信息handler的标识
	/**
	 * Created with no Looper argument during onCreate, so it is bound to the main thread and
	 * handleMessage may update views.
	 */
	private Handler_memberSetting mHandler_memberSetting;
	private LinearLayout mLLaAmendPersonData;//修改个人信息按钮
	private LinearLayout mLLaAmendLoginPassword;//修改登录密码按钮
	private TextView mTxtMemberNumber;//会员卡号
	private TextView mTxtMyEastCoin;//我的东币
	private TextView mTxtWithGiftCouponsAmount;//商家积分
	private ImageView activity_member_setting_img_user_head;//用户头像
	private LinearLayout mLlaExitAccount;//退出账号
	/**
	 * Request codes for startActivityForResult; onActivityResult reacts only to these two, and
	 * only when the result is RESULT_OK.
	 */
	public static final int SKIP_TO_EXIT_ACCOUNT_DIALOG_ACTIVITY=999;//跳转到退出账号dialog的标识
	public static final int SKIP_TO_AMEND_LOGIN_PASSWORD_ACTIVITY=998;//跳转到修改登录密码的标识
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_setting);
		init();
	}

	/**
	 * <pre>
	 * 初始化
	 * </pre>
	 */
	private void init(){
		// Order matters: the handler from initData must exist before initComponent sends the
		// request that references it.
		initData();
		initTitle();
		initComponent();
		initListener();
	}
	
	/**
	 * <pre>
	 * 数据初始化
	 * </pre>
	 */
	private void initData() {
		mHandler_memberSetting=new Handler_memberSetting();
	}
	/**
	 * <pre>
	 * 标题初始化
	 * </pre>
	 */
	private void initTitle(){
		View titleView = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(titleView, R.drawable.arrow_left, null, getString(R.string.member_setting),null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}
	
	/**
	 * <pre>
	 * 控件初始化
	 * </pre>
	 */
	private void initComponent(){
		mLLaAmendPersonData=(LinearLayout) findViewById(R.id.activity_member_setting_lla_amend_person_data);
		mLLaAmendLoginPassword=(LinearLayout) findViewById(R.id.activity_member_setting_lla_amend_login_password);
		mTxtMemberNumber=(TextView) findViewById(R.id.activity_member_setting_txt_member_number);
		mTxtMyEastCoin=(TextView) findViewById(R.id.txt_my_east_coin);
		mTxtWithGiftCouponsAmount=(TextView) findViewById(R.id.activity_member_setting_txt_with_gift_coupons_amount);
		activity_member_setting_img_user_head=(ImageView) findViewById(R.id.activity_member_setting_img_user_head);
		mLlaExitAccount=(LinearLayout) findViewById(R.id.lla_exit_account);
		//跳到此页面先获取用户个人信息
		getMemberDataForSer(GET_MEMBER_DATA);
	}
	
	/**
	 * <pre>
	 * 控件监听
	 * </pre>
	 */
	private void initListener() {
		mLLaAmendPersonData.setOnClickListener(this);
		mLLaAmendLoginPassword.setOnClickListener(this);
		mLlaExitAccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//修改个人信息
		case R.id.activity_member_setting_lla_amend_person_data:
			// Started without a request code, so nothing from that screen reaches onActivityResult
			// here.
			UIUtils.skipIntent(MemberSettingActivity.this, AmendPersonDataActivity.class);
			break;
		//修改登录密码
		case R.id.activity_member_setting_lla_amend_login_password:
			Intent itt=new Intent(this,AmendLoginPasswordActivity.class);
			startActivityForResult(itt, SKIP_TO_AMEND_LOGIN_PASSWORD_ACTIVITY);
			break;
		//跳转到退出账号Dialog界面
		case R.id.lla_exit_account:
			Intent it=new Intent(this,ExitAccountDialogActivity.class);
			startActivityForResult(it, SKIP_TO_EXIT_ACCOUNT_DIALOG_ACTIVITY);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//退出账号或修改登录密码返回RESULT_OK时，本页也以RESULT_OK结束
		if (requestCode == SKIP_TO_EXIT_ACCOUNT_DIALOG_ACTIVITY&&resultCode==RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		if (requestCode == SKIP_TO_AMEND_LOGIN_PASSWORD_ACTIVITY&&resultCode==RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * <pre>
	 * 获取会员个人数据
	 * </pre>
	 */
	private void getMemberDataForSer(final int messageType){
		// The dialog stays up until the handler receives RESPONSE_MESSAGE, which hides it whatever
		// the reply's status.
		NoticeUtils.showDialog(MemberSettingActivity.this, null, R.string.load_ing);
		// The handler reads back getMessageType() and matches it against GET_MEMBER_DATA, so the
		// type given here decides which branch runs.
		ApiClient.getInstance(MemberSettingActivity.this).getMemberDataRequest(mHandler_memberSetting, messageType);
	}
	/**
	 * <pre>
	 * 获取个人信息Handler
	 * </pre>
	 */
	private final class Handler_memberSetting extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only RESPONSE_MESSAGE is handled; any other what value is ignored.
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				//数据为服务器返回有误的，则提示服务器返回的错误信息
				if (returnData.getIssucess() == ReturnData.NET_UNUSED ||returnData.getIssucess()==ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					//获取会员个人信息
					case GET_MEMBER_DATA:
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg());
						break;
					}
					//数据为服务器返回无误的，则跟据返回的信息进行界面填充
				}else{
					// A status other than NET_UNUSED, FAILED or SUCCESS changes nothing on screen
					// beyond hiding the dialog.
					if (returnData.getIssucess() == ReturnData.SUCCESS) {
						// Only the first map of the list is read, so a SUCCESS reply must carry at
						// least one row.
						List<HashMap<String, Object>> tempList = returnData.getData();
						switch (returnData.getMessageType()) {
						//获取会员个人信息
						case GET_MEMBER_DATA:
							//会员卡号
							String cardNo=(String) tempList.get(0).get("cardNo");
							// An empty string, null, or the literal text "null" all count as no
							// bound card. For example, cardNo "null" shows the not-bound string
							// instead.
							if (cardNo!=null&&!"".equals(cardNo)&&!"null".equals(cardNo)) {
								mTxtMemberNumber.setText(cardNo);
							}else{
								mTxtMemberNumber.setText(getString(R.string.not_binding_member_card));
							}
							//我的东币
							mTxtMyEastCoin.setText("东币："+(String)tempList.get(0).get("eastCoin"));
							//商家积分
							mTxtWithGiftCouponsAmount.setText(getString(R.string.the_card_integral1)+(String)tempList.get(0).get("integral"));
							//会员头像
							//拼头像在本地保存的路径
							String facePath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
							Bitmap image = BitmapFactory.decodeFile(facePath);
							@SuppressWarnings("deprecation")
							BitmapDrawable drawable = new BitmapDrawable(image);
							// Both caches are off, so the avatar is fetched again each time. A
							// null or empty photo URL and a failed load both show the default head
							// icon, and a loading image shows meanwhile.
							DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.pub_loading)
							.showImageForEmptyUri(R.drawable.ic_personal_center_user_head)
							.showImageOnFail(R.drawable.ic_personal_center_user_head)
							.cacheInMemory(false)
							.cacheOnDisk(false)
							.considerExifParams(true)
							.build();
							AndroidUniversalImageLoader.getInstance();
							//加载网络图片
							AndroidUniversalImageLoader.loadImage((String) tempList.get(0).get("photo"), activity_member_setting_img_user_head, options,null);
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
}
