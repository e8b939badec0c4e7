/*
 * Member task hub that, on opening, requests the member's data and fills in the card number, coin
 * balance, points and avatar. Tapping the sign-in row asks the server for the sign-in status. On
 * success it opens MemberSignInActivityNew, passing the extras that screen reads for the matching
 * state; on failure it opens NotLoginMemberSignInActivity. Both requests reply to one
 * Handler_memberTask, which tells them apart by message type. The avatar URL from the member-data
 * reply is kept in photo and forwarded to the sign-in screen.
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
import android.widget.Toast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;

/**
 * 会员中心的任务页面
 * 
 */
public class MemberTaskActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mLlaRecommandFriendInstallApp;
	private LinearLayout mLlaMemberSign;
	/**
	 * Taken from the launching intent; passed on only in the branch where signing in is still
	 * possible.
	 */
	private String storeSelectedId;

	private TextView mTxtMemberNumber;
	private TextView mTxtMyEastCoin;
	/** 含券积分 */
	private TextView mTxtWithGiftCouponsAmount;
	private ImageView img_user_head;
	/**
	 * Null until the member-data reply arrives, empty after that request fails, otherwise the
	 * avatar URL that is loaded here and forwarded.
	 */
	private String photo;
	/**
	 * Message types that tell the handler which request a reply belongs to.
	 */
	public static final int MEMBER_SIGN_NOT_OR_YES = 1;
	public static final int GET_MEMBER_DATA = 2;
	private Handler_memberTask mHandler_memberTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_task);
		init();
	}

	private void init() {
		initTitle();
		// initData must come before initComponent, whose member-data request needs the handler it
		// creates.
		initData();
		initComponent();
		initListener();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.member_task), null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		}, null, null);
	}

	private void initData() {
		// 初始化uihandler
		mHandler_memberTask = new Handler_memberTask();
		storeSelectedId = getIntent().getStringExtra("storeSelectedId");
	}

	private void initComponent() {
		mLlaRecommandFriendInstallApp = (LinearLayout) findViewById(R.id.lla_recommend_friend_install_app);
		mLlaMemberSign = (LinearLayout) findViewById(R.id.lla_member_sign);
		mTxtMemberNumber = (TextView) findViewById(R.id.txt_member_number);
		mTxtMyEastCoin = (TextView) findViewById(R.id.txt_my_east_coin);
		mTxtWithGiftCouponsAmount = (TextView) findViewById(R.id.txt_with_gift_coupons_amount);
		img_user_head = (ImageView) findViewById(R.id.img_user_head);
		
		getMemberDataForSer_member(mHandler_memberTask, GET_MEMBER_DATA);
	}
	
	private void initListener() {
		mLlaRecommandFriendInstallApp.setOnClickListener(this);
		mLlaMemberSign.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lla_recommend_friend_install_app:// 推荐好友安装应用
		    UIUtils.skipIntent(MemberTaskActivity.this, SharedAppActivity.class);
			break;
		case R.id.lla_member_sign:// 判断是否签到过
			NoticeUtils.showDialog(MemberTaskActivity.this, null, R.string.load_ing);
			// The sign-in screen opens only once this status reply arrives, with the state it
			// reports.
			getMemberSignIn(mHandler_memberTask, MEMBER_SIGN_NOT_OR_YES);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求会员签到情况
	 * 
	 */
	private void getMemberSignIn(Handler_memberTask hand, int messageType) {
		NoticeUtils.showDialog(MemberTaskActivity.this, null, R.string.load_ing);
		ApiClient.getInstance(MemberTaskActivity.this).getMainMemberSignInRequest(hand, messageType);
	}
	
	/**
	 * 请求会员信息接口
	 */
	private void getMemberDataForSer_member(Handler_memberTask handler_memberTask, int messageType) {
		NoticeUtils.showDialog(MemberTaskActivity.this,null,R.string.load_ing);
        ApiClient.getInstance(MemberTaskActivity.this).getMemberDataRequest(handler_memberTask,messageType);
	}

	private final class Handler_memberTask extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
                // The dialog is hidden first for every reply, whatever its type or outcome.
                NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				List<HashMap<String, Object>> data;
				Logger.v("main_member_sign_in", "返回");
				// A failed status query opens the not-logged-in sign-in screen; a failed
				// member-data request sets photo to empty, so a later sign-in screen shows the
				// default avatar.
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){
					switch(returnData.getMessageType()){
					case MEMBER_SIGN_NOT_OR_YES:
						NoticeUtils.hideDialog();
						Intent itt = new Intent(MemberTaskActivity.this, NotLoginMemberSignInActivity.class);
						startActivityForResult(itt, 1);
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					case GET_MEMBER_DATA:
						NoticeUtils.hideDialog();
						photo = "";
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg());
						break;
					default:
						break;
					}
				}else if(returnData.getIssucess() == ReturnData.SUCCESS){
					switch(returnData.getMessageType()){
					case MEMBER_SIGN_NOT_OR_YES://查询是否签到--发送接口
						NoticeUtils.hideDialog();
						data = returnData.getData();
						// 获取会员数据
						HashMap<String, Object> hashMap = data.get(0);
						String count = String.valueOf(hashMap.get("count"));
						// Read under the key isSignIn; parseBoolean is true only for "true", so a
						// missing value counts as already signed.
						boolean isSignIn = Boolean.parseBoolean((String) hashMap.get("isSignIn"));
						
						Intent it = new Intent(MemberTaskActivity.this, MemberSignInActivityNew.class);
						Bundle bundle = new Bundle();
						// True means the member may still sign in, so the current time, the tip
						// and the store id needed to send the sign-in are passed; otherwise the
						// last sign-in date and streak figures are passed instead.
						if (isSignIn) {
							bundle.putBoolean("isSignIn", true);
							// The sign-in screen parses this with Long.parseLong, so the field
							// must hold epoch milliseconds.
							bundle.putString("time", String.valueOf(hashMap.get("time")));
							bundle.putString("count", count);
							bundle.putString("signinTip", (String) hashMap.get("signinTip"));
							bundle.putString("storeSelectedId", storeSelectedId);
							bundle.putString("photo", photo);
							it.putExtras(bundle); //bundle放入intent
							startActivity(it);
						} else {
							bundle.putBoolean("isSignIn", false);
							bundle.putString("time", String.valueOf(hashMap.get("lastSigninDate")));
							bundle.putString("count", count);
							bundle.putString("continuousDays", String.valueOf(hashMap.get("continuousDays")));
							bundle.putString("gainIntegral", String.valueOf(hashMap.get("gainIntegral")));
							bundle.putString("photo", photo);
							it.putExtras(bundle); // bundle放入intent
							startActivity(it); // 启动签到页面
						}
						break;
					case GET_MEMBER_DATA://改变会员信息--发送接口
						NoticeUtils.hideDialog();
						data = returnData.getData();
						//会员卡卡号
						String cardNo = (String)data.get(0).get("cardNo");
						// A null value, an empty string and the literal text "null" all count as
						// no bound card.
						if (cardNo != null && !"".equals(cardNo) && !"null".equals(cardNo)) {
							mTxtMemberNumber.setText(cardNo);
						} else {
							mTxtMemberNumber.setText(getString(R.string.not_binding_member_card));
						}
						mTxtMyEastCoin.setText(new StringBuilder("东币：").append((String)data.get(0).get("eastCoin")).toString());
						mTxtWithGiftCouponsAmount.setText(new StringBuilder(getString(R.string.the_card_integral1)).append((String)data.get(0).get("integral")).toString());
						// Kept so a later tap on the sign-in row can forward the same avatar URL.
						photo = (String)data.get(0).get("photo");
						String photoPath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
					    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
					    BitmapDrawable drawable = new BitmapDrawable(bitmap);
					    DisplayImageOptions  options = new DisplayImageOptions.Builder()
					    .showImageOnLoading(R.drawable.pub_loading) //设置默认显示背景图
					    .showImageForEmptyUri(R.drawable.ic_personal_center_user_head) //当uri为空默认显示图片
					    .showImageOnFail(R.drawable.ic_personal_center_user_head) //当连接不上默认显示图片
					    .cacheInMemory(false) //不启用内存缓存
					    .cacheOnDisk(false)//设置下载的图片是否缓存在SD卡中
					    .considerExifParams(true) //会执行图片的加载，并根据exif 信息进行图片的旋转
					    .build(); 
					    AndroidUniversalImageLoader.getInstance().loadImage(photo, img_user_head, options, null);
						break;
					default:
						break;
					}
				}
				break;
			}
		}
	}
}
