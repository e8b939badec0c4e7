package cn.raltenor.dbshopping.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.service.CheckVersionService;
import cn.raltenor.dbshopping.service.CheckVersionServiceFirst;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.MD5Util;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.ScrollLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.controller.listener.SocializeListeners;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity {
	private SharedPreferences.Editor editor;

	private ScrollLayout mScrollLayout;

	private TextView mTxtWithGiftCouponsAmount;
	private TextView mTxtMemberNumber;
	private TextView mTxtMyEastCoin;
	private CheckBox mCkbRememberPassword;
	private ImageView mLayoutMemberImgUserHead;
	private TextView mTxtSystemMessageAmount;
	private Handler_Member mHandlerMember;
	private String mUserNme;
	private String mPassword;
	private int mNotReadMessageSums;
	private String mSessionId;
	private String openId = "";
	private String nickName = "";
	private Intent locationServices;
	private Handler handlerMain;

	private Button mBtnCardPK;
	private Button mBtnCardJK;
	private Button mBtnCardJZK;
	private String thirdOAuthType = "";

	private final class MyUMDataListener implements SocializeListeners.UMDataListener {
		private int loginType;

		public MyUMDataListener(int loginType) {
			this.loginType = loginType;
		}

		@Override
		public void onStart() {
			NoticeUtils.showToast(MainActivity.this, "获取平台数据开始...",
					Toast.LENGTH_SHORT);
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			if (status == 200 && info != null) {
				StringBuilder sb = new StringBuilder();
				Set<String> keys = info.keySet();
				// 只记录字段名，不记录openid、access_token等取值
				for (String key : keys) {
					sb.append(key + "\r\n");
				}
				Log.d("TestData", sb.toString());
				switch (loginType) {
				case 7:
					openId = info.get("openid").toString();
					nickName = info.get("screen_name").toString();
					break;

				case 8:
					openId = info.get("access_token").toString();
					nickName = info.get("screen_name").toString();
					break;
				default:
					break;
				}
				loginByThirdOAuth(loginType);

			} else {
				Log.d("TestData", "发生错误：" + status);
			}
		}
	}

	/**
	 * 处理会员相关请求的返回结果
	 */
	private final class Handler_Member extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			/** --------------请求返回数据时，走这里----------- **/
			case 999:

				ReturnData returnData = (ReturnData) msg.obj;
				Logger.v("Member",
						"returnData.getIssucess()---------------->"
								+ returnData.getIssucess());
				if (returnData.getIssucess() == 0) {
					switch (returnData.getMessageType()) {
					case 0:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 1:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 2:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 3:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 4:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempList = returnData
								.getData();
						if (tempList.size() > 0) {
							String strt = (String) tempList.get(0).get("code");
							if (("3").equals(strt)) {
								mTxtMemberNumber
										.setText(getString(R.string.not_binding_member_card));
								mTxtMyEastCoin.setText("我的东币："
										+ (String) tempList.get(0).get(
												"eastCoin"));
								mTxtWithGiftCouponsAmount
										.setText(getString(R.string.the_card_integral1)
												+ (String) tempList.get(0).get(
														"integral"));
							}
						} else {
							NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
									returnData.getMsg());
						}

						break;

					case 5:
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 6:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					}

				} else if (returnData.getIssucess() == -1) {
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
							returnData.getMsg());
				} else if (returnData.getIssucess() == 1) {
					switch (returnData.getMessageType()) {
					case 0:
						// 动态码
						String loginDynamicCode = null;
						if (returnData.getData().size() != 0) {
							loginDynamicCode = String.valueOf(((HashMap<String, Object>) returnData
									.getData().get(0)).get("dynamic"));
							mSessionId = String.valueOf(((HashMap<String, Object>) returnData
									.getData().get(0)).get("sessionId"));
						}
						Logger.v("Member",
								"-------(动态码)sessionId----------->"
										+ returnData.getMsg());
						editor.putString("sessionId", mSessionId);
						editor.commit();
						getLoginResult_member(loginDynamicCode);

						break;

					case 1:
						NoticeUtils.hideDialog();
						editor.putString("token",
								String.valueOf(((HashMap) returnData.getData().get(0)).get("token")));
						Logger.v("Member", "-------设置到SP中的token----------->");
						editor.putBoolean("isLogin", true);
						editor.putBoolean(
								"haspermission",
								Boolean.parseBoolean(String.valueOf(((HashMap) returnData
										.getData().get(0)).get("hasPermission"))));
						editor.putString("account", mUserNme);
						editor.putString("MD5Password", MD5Util.md5Encode(mPassword));
						if (mCkbRememberPassword.isChecked()) {
							editor.putString("password", mPassword);
							editor.putBoolean("isRememberPwd", true);
						} else {
							editor.putString("password", "");
							editor.putBoolean("isRememberPwd", false);
						}
						editor.commit();
						mScrollLayout.snapToScreen(0);
						setCurPoint(0);
						NoticeUtils.showToast(MainActivity.this,
								returnData.getMsg());

						break;

					case 4:
						NoticeUtils.hideDialog();

						List<HashMap<String, Object>> temp1 = returnData
								.getData();
						String cardNo = (String) temp1.get(0).get("cardNo");

						if (cardNo == null || ("").equals(cardNo) || ("null").equals(cardNo)) {
							mTxtMemberNumber
									.setText(getString(R.string.not_binding_member_card));
						} else {
							mTxtMemberNumber.setText(cardNo);
						}
						mTxtMyEastCoin.setText("我的东币："
								+ (String) temp1.get(0).get("eastCoin"));
						mTxtWithGiftCouponsAmount
								.setText(getString(R.string.the_card_integral1)
										+ (String) temp1.get(0).get("integral"));

						if ("null".equals((String) temp1.get(0).get("cardVip"))
								|| ("").equals((String) temp1.get(0).get(
										"cardVip"))
								|| (String) temp1.get(0).get("cardVip") == null) {
							mBtnCardPK.setVisibility(View.GONE);
							mBtnCardJK.setVisibility(View.GONE);
							mBtnCardJZK.setVisibility(View.GONE);
						} else {
							String is = (String) temp1.get(0).get("cardVip");
							switch (Integer.parseInt(is)) {
							case 203:
								mBtnCardPK.setVisibility(View.VISIBLE);
								mBtnCardJK.setVisibility(View.GONE);
								mBtnCardJZK.setVisibility(View.GONE);
								break;

							case 204:
								mBtnCardPK.setVisibility(View.GONE);
								mBtnCardJK.setVisibility(View.VISIBLE);
								mBtnCardJZK.setVisibility(View.GONE);
								break;

							case 205:
								mBtnCardPK.setVisibility(View.GONE);
								mBtnCardJK.setVisibility(View.GONE);
								mBtnCardJZK.setVisibility(View.VISIBLE);
								break;
							}
						}

						Bitmap image = BitmapFactory
								.decodeFile(AppConfig.AVATAR_SAVEPATH
										+ "head.jpg");

						BitmapDrawable fd = new BitmapDrawable(image);

						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.pub_loading)
								.showImageForEmptyUri(
										R.drawable.ic_personal_center_user_head)
								.showImageOnFail(
										R.drawable.ic_personal_center_user_head)
								.cacheInMemory(false).cacheOnDisk(false)
								.considerExifParams(true).build();

						AndroidUniversalImageLoader.getInstance().loadImage(
								(String) temp1.get(0).get("photo"),
								mLayoutMemberImgUserHead,
								options, null);

						break;

					case 3:
						List<HashMap<String, Object>> temp2 = returnData
								.getData();

						if (temp2.get(0).get("unreadCount") != null) {
							mNotReadMessageSums = (Integer) temp2.get(0).get(
									"unreadCount");
						}

						if (mNotReadMessageSums > 0) {
							mTxtSystemMessageAmount.setText("("
									+ mNotReadMessageSums + ")");
						}

						getMemberDataForSer_member(mHandlerMember, 4);
						break;

					case 5:
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case 2:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> temp3 = returnData
								.getData();
						if ((Boolean) temp3.get(0).get("isAuth")) {
							NoticeUtils.showToast(getApplicationContext(),
									getString(R.string.unlogin),
									Toast.LENGTH_SHORT);
						} else {
							if (!(Boolean) temp3.get(0).get("bind")) {
								UIUtils.skipIntent(
										MainActivity.this,
										MyMemberCardCheckFirstActivity.class);
							} else {
								Intent it = new Intent();
								it.putExtra("entry", "checked_success");
								it.putExtra("count",
										(String) temp3.get(0).get("count"));
								it.putExtra("cardNo",
										(String) temp3.get(0).get("cardNo"));
								it.putExtra("id", (String) temp3.get(0)
										.get("id"));
								it.putExtra("gradeType",
										(String) temp3.get(0).get("gradeType"));
								it.putExtra("twoDimensionCode",
										(String) temp3.get(0).get("twoDimensionCode"));
								it.putExtra("userId",
										(String) temp3.get(0).get("userId"));
								it.putExtra("bandingTimeToStr",
										(String) temp3.get(0).get("bandingTimeToStr"));
								it.putExtra("moble",
										(String) temp3.get(0).get("moble"));
								it.putExtra("identificationNo",
										(String) temp3.get(0).get("identificationNo"));
								it.putExtra("gift",
										(String) temp3.get(0).get("gift"));
								it.putExtra("voucherAmount",
										(String) temp3.get(0).get("voucherAmount"));
								it.putExtra("cndr",
										(String) temp3.get(0).get("cndr"));
								it.setClass(MainActivity.this,
										MyMemberCardCheckDetailActivity.class);
								startActivity(it);
							}
						}
						break;

					case 6:
						// 第三方登录结果
						NoticeUtils.hideDialog();
						if ((Boolean) (((HashMap<String, Object>) returnData.getData().get(0))
								.get("firstLogin"))) {
							Intent intent = new Intent();
							intent.putExtra("openId", openId);
							intent.putExtra("nickname", nickName);
							intent.putExtra("type", thirdOAuthType);
							intent.setClass(MainActivity.this,
									BoundMobilePhone.class);
							MainActivity.this.startActivityForResult(intent, 10);
						} else {
							editor.putString(
									"token",
									String.valueOf(((HashMap<String, Object>) returnData
											.getData().get(0)).get("token")));
							Logger.v("Member", "-------设置到SP中的token----------->");
							editor.putBoolean("isLogin", true);
							editor.putBoolean(
									"haspermission",
									Boolean.parseBoolean(String.valueOf(((HashMap<String, Object>) returnData
											.getData().get(0))
											.get("hasPermission"))));
							editor.putString("account", nickName);
							editor.putString("MD5Password", "");
							editor.putString("password", "");
							editor.putBoolean("isRememberPwd", false);

							editor.commit();
							mScrollLayout.snapToScreen(0);
							setCurPoint(0);
							NoticeUtils.showToast(MainActivity.this,
									returnData.getMsg());
						}
						break;
					}

				}
			}
		}
	}

	/**
	 * 处理版本更新查询的返回结果
	 */
	private final class Handler_More extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
						(String) msg.obj, Toast.LENGTH_SHORT);
				break;

			case 999:
				ReturnData returnData = (ReturnData) msg.obj;
				Logger.v("ExitApp",
						"returnData.getIssucess()---------------->"
								+ returnData.getIssucess()
								+ "=====returnData.getMsg()" + returnData.getMsg());
				if (returnData.getIssucess() == -1
						|| returnData.getIssucess() == 0) {
					if (returnData.getMessageType() == 2) {
						NoticeUtils.hideDialog();
					}
					NoticeUtils.showToast(MainActivity.this, returnData.getMsg());
				} else if (returnData.getIssucess() == 1) {
					switch (returnData.getMessageType()) {
					case 2:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> temp = returnData.getData();
						String id = (String) temp.get(0).get("id");
						String updateDate = (String) temp.get(0).get(
								"updateDate");
						String version = (String) temp.get(0).get("version");
						String descript = (String) temp.get(0).get("descript");
						String serialNumber = (String) temp.get(0).get(
								"serialNumber");
						String downLoadUrl = (String) temp.get(0).get(
								"downLoadUrl");
						int serverCode = 0;
						try {
							serverCode = Integer.parseInt(serialNumber);
						} catch (Exception e) {
						}

						Intent updateIntent = new Intent(MainActivity.this,
								CheckVersionService.class);

						updateIntent.putExtra("serverCode", serverCode);
						updateIntent.putExtra("downLoadUrl", downLoadUrl);
						updateIntent.putExtra("update_time", updateDate);
						updateIntent.putExtra("update_version", version);
						updateIntent.putExtra("update_content", descript);

						startService(updateIntent);
						break;

					case 4:
						List<HashMap<String, Object>> tempFirst = returnData.getData();
						String idFirst = (String) tempFirst.get(0).get("id");
						String updateDateFirst = (String) tempFirst.get(0).get(
								"updateDate");
						String versionFirst = (String) tempFirst.get(0).get("version");
						String descriptFirst = (String) tempFirst.get(0).get("descript");
						String serialNumberFirst = (String) tempFirst.get(0).get(
								"serialNumber");
						String downLoadUrlFirst = (String) tempFirst.get(0).get(
								"downLoadUrl");
						int serverCodeFirst = 0;
						try {
							serverCodeFirst = Integer.parseInt(serialNumberFirst);
						} catch (Exception e) {
						}

						Intent updateIntentFirst = new Intent(MainActivity.this,
								CheckVersionServiceFirst.class);

						updateIntentFirst.putExtra("serverCode", serverCodeFirst);
						updateIntentFirst.putExtra("downLoadUrl", downLoadUrlFirst);
						updateIntentFirst.putExtra("update_time", updateDateFirst);
						updateIntentFirst.putExtra("update_version", versionFirst);
						updateIntentFirst.putExtra("update_content", descriptFirst);

						startService(updateIntentFirst);
						break;
					}
				}
				break;
			}
		}
	}

	private final class LocationBroadCastingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopService(locationServices);
			handlerMain.sendMessage(handlerMain.obtainMessage(
					1,
					intent.getStringExtra("location")));
			Log.d("BaiduLocationService", "... BaiduLocationService ... state == "
					+ isServiceRunning());
		}
	}

}
