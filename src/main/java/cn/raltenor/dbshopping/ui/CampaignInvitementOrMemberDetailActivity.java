/*
 * Shows the detail of a campaign invitation, membership invitation or in-store appointment, and
 * lets the user pick a store and sign up. onCreate sizes the header image, binds the views, reads
 * the launching intent and fires the first server request. Every server reply returns to one
 * Handler and is routed by its message-type tag. A detail reply (tag 1 or 4) chains an enrollment
 * request (tag 7 or 6), whose reply sets the state of the confirm button. Picking a store (tag 8,
 * then request code 101) sets storeId, which the confirm button needs before it requests
 * authorization (tag 2 or 3) and opens the card screen with request code 301.
 */
package cn.raltenor.dbshopping.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CampaignInvitementOrMemberDetailActivity extends BaseActivity {
	private ImageView head_iv;
	private TextView head_tv;
	private TextView time_tv;
	private TextView time_label_tv;
	private TextView store_label_tv;
	private TextView address_label_tv;
	private TextView address_tv;
	private TextView content_tv;
	private TextView phone_tv;
	private TextView store_tv;
	private Button card_btn;
	private Button card_btn_j;
	private Button card_btn_p;
	private Button card_btn_all;
	private Button sure_btn;
	private Button read_btn;
	private LinearLayout head_ll;
	private View address_devide;
	private LinearLayout address_layout;
	private LinearLayout select_store_ll;

	/**
	 * Used only to size the header: its height is this width divided by 1.5.
	 */
	private int widthScreen;
	private int heightScreen;
	/**
	 * Launch mode from the intent: MainActivity.TYPE_APPOINT or TYPE_CAMPAIGN fill the page from
	 * extras, while 12 means a push launch whose content is fetched from the server.
	 */
	private int type;
	private String id;
	private String url;
	/**
	 * Fixed order that the card-type switch indexes into: 0 is card type 203, 1 is 204, 2 is 205
	 * and 3 is the catch-all for -1 or 0.
	 */
	private Button[] cardArray;
	/**
	 * Starts empty and is set only by the store picker result; the confirm button refuses to
	 * proceed while it is empty.
	 */
	private String storeId;
	private String activity_title;
	private String shared_title;
	private String gotoWeixinUrl;
	/**
	 * Address kept from the latest appointment or member detail reply, so it can be passed on with
	 * the appointment authorization result.
	 */
	private String address;
	/**
	 * Push kind: "2" selects the membership invitation path and "3" the in-store appointment path;
	 * any other value loads nothing.
	 */
	private String member_or_appoint_jpush;
	/**
	 * signinResult and actResult come from the intent (default true); enrollResult comes from the
	 * enrollment reply. All three decide whether the confirm button is enabled.
	 */
	private boolean signinResult;
	private boolean enrollResult;
	private boolean actResult;

	// Handler转交的请求ID
	public static final int VIEW_AUTH_LOADING_APPOINT = 1;
	public static final int MEMBER_AUTH_LOADING = 2;
	public static final int APPOINT_AUTH_LOADING = 3;
	public static final int VIEW_AUTH_LOADING_MEMBER = 4;
	/**
	 * Tag 5 is shared by both push detail requests, so their replies go to one branch, which tells
	 * them apart by member_or_appoint_jpush.
	 */
	public static final int MEMBER_DATA_LOADING_JPUSH = 5;
	public static final int MEMBER_DATA_LOADING = 6;
	public static final int APPOINT_DATA_LOADING = 7;
	public static final int GET_STORELIST = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initScreenSize and initComponent, which look up its views.
		setContentView(R.layout.activity_myinvitement_detail);
		initScreenSize();
		initComponent();
		// initTitle runs after initComponent because it uses activity_title, which initComponent
		// reads from the intent.
		initTitle();
		initListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 302 from any child screen closes this page. There is no return here, so the
		// store branch below still runs.
		if (resultCode == 302) {
			finish();
		}
		// Request 101 is the SelectStoreActivity launched from the store-list reply; without
		// returned data the store stays unchanged.
		if (requestCode == 101) {// 选择门店结果
			if (data != null) {
				storeId = data.getStringExtra("storeSelectedId");
				store_tv.setText(data.getStringExtra("storeSelectedName"));
			}
		}
	}

	/**
	 * initTitle 初始化Title标题
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, activity_title,
				null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backToPrevious();
					}
				}, null, null);
	}

	/**
	 * initScreenSize 初始化手机屏幕宽高
	 */
	@SuppressWarnings("deprecation")
	private void initScreenSize() {
		WindowManager wm = getWindowManager();
		widthScreen = wm.getDefaultDisplay().getWidth();
		heightScreen = wm.getDefaultDisplay().getHeight();
		// Keeps a 3:2 header; for example, a 1080-pixel-wide screen gives 1080 / 1.5 = 720 pixels
		// of height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (widthScreen / 1.5));
		head_ll = (LinearLayout) findViewById(R.id.head_ll);
		head_ll.setLayoutParams(params);
	}

	/**
	 * initComponent 初始化组件
	 */
	private void initComponent() {
		//初始化组件
		head_iv = (ImageView) findViewById(R.id.head_iv);
		//绑定组件
		head_tv = (TextView) findViewById(R.id.head_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		address_label_tv = (TextView) findViewById(R.id.address_label_tv);
		time_label_tv = (TextView) findViewById(R.id.time_label_tv);
		store_label_tv = (TextView) findViewById(R.id.store_label_tv);
		store_tv = (TextView) findViewById(R.id.store_tv);
		card_btn = (Button) findViewById(R.id.card_btn);
		card_btn_j = (Button) findViewById(R.id.card_btn_j);
		card_btn_p = (Button) findViewById(R.id.card_btn_p);
		card_btn_all = (Button) findViewById(R.id.card_btn_all);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		read_btn = (Button) findViewById(R.id.read_btn);
		address_devide = findViewById(R.id.address_devide);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);
		select_store_ll = (LinearLayout) findViewById(R.id.select_store_ll);

		cardArray = new Button[] { card_btn_p, card_btn_j, card_btn,
				card_btn_all };

		Intent intent = getIntent();
		// Reset to empty so the confirm button's check works until a store is chosen.
		storeId = "";
		type = intent.getIntExtra("type", 0);
		activity_title = intent.getStringExtra("activity_title");
		shared_title = intent.getStringExtra("shared_title");
		id = intent.getStringExtra("id");
		url = intent.getStringExtra("url");
		gotoWeixinUrl = intent.getStringExtra("gotoWeixinUrl");
		// The read button is shown only when the web link is non-null, non-empty and not the
		// literal text "null".
		if ("null".equals(gotoWeixinUrl) || "".equals(gotoWeixinUrl)
				|| gotoWeixinUrl == null) {
			read_btn.setVisibility(View.GONE);
		} else {
			read_btn.setVisibility(View.VISIBLE);
		}

		member_or_appoint_jpush = intent.getStringExtra("member_or_appoint");
		signinResult = intent.getBooleanExtra("signinResult", true);
		actResult = intent.getBooleanExtra("actResult", true);

		// Non-push launches carry all detail fields as extras and still request detail and
		// enrollment data to set the button state; push launches fill the page from the tag-5
		// reply.
		if (type != 12) {
			// 活动报名邀约
			sure_btn.setEnabled(true);

			if (type == MainActivity.TYPE_APPOINT) {
				// 预约
				time_label_tv.setText(R.string.my_invite_time0);
				address_label_tv.setText(R.string.my_invite_address0);
				store_label_tv.setText(R.string.my_appoint_store);
				store_tv.setText(R.string.my_store_hint_appoint);
				sure_btn.setText(R.string.my_invite_sure_1);
				// The empty string is the store id argument, not the storeId field.
				initDataAppoint("");
			} else if (type == MainActivity.TYPE_CAMPAIGN) {
				// 活动邀约，包括会员入会
				time_label_tv.setText(R.string.my_invite_time);
				address_label_tv.setText(R.string.my_invite_address);

				store_label_tv.setText(R.string.my_member_store);
				store_tv.setText(R.string.my_store_hint_member);

				sure_btn.setText(R.string.my_invite_sure_2);
				initDataMember();
			}

			head_tv.setText(shared_title);
			address_tv.setText(intent.getStringExtra("actAddress"));
			String contentStr = intent.getStringExtra("descript");
			contentStr = htmlFormat(contentStr);
			content_tv.setText(contentStr);

			phone_tv.setText(intent.getStringExtra("phone"));

			// A comma-separated list of card type codes. For example, "203,205" makes buttons 0
			// and 2 visible, and "" becomes {"-1"}, which shows the catch-all button.
			String attendCardTypeSel = intent
					.getStringExtra("attendCardTypeSel");
			String[] cardType;
			if (attendCardTypeSel.contains(",")) {
				cardType = attendCardTypeSel.split(",");
				// A string made only of commas splits to an empty array, because split drops
				// trailing empty strings, so it falls back to the catch-all code.
				if (cardType.length == 0) {
					cardType = new String[] { "-1" };
				}
			} else {
				if ("".equals(attendCardTypeSel)) {
					cardType = new String[] { "-1" };
				} else {
					cardType = new String[] { attendCardTypeSel };
				}
			}

			for (int i = 0; i < cardType.length; i++) {
				// This local shadows the type field inside the loop. An entry that is not a number
				// leaves it at 0, which shows the catch-all button. Codes with no case leave every
				// button unchanged, and buttons are only ever made visible here, never hidden.
				int type = 0;
				try {
					type = Integer.parseInt(cardType[i]);
				} catch (Exception e) {
				}
				switch (type) {
				case -1:
					cardArray[3].setVisibility(View.VISIBLE);
					break;
				case 0:
					cardArray[3].setVisibility(View.VISIBLE);
					break;
				case 203:
					cardArray[0].setVisibility(View.VISIBLE);
					break;
				case 204:
					cardArray[1].setVisibility(View.VISIBLE);
					break;
				case 205:
					cardArray[2].setVisibility(View.VISIBLE);
					break;
				}
			}
			
			String actStarttime = intent.getStringExtra("actStarttime");
			String actEndtime = intent.getStringExtra("actEndtime");
			Date startDate = new Date();
			Date endDate = new Date();

			try {
				// The extras are parsed as yyyy-MM-dd and shown as yyyy.MM.dd joined by a dash. If
				// parsing fails, the raw strings are joined instead.
				Date startTemp = new SimpleDateFormat("yyyy-MM-dd")
						.parse(actStarttime);
				Date endTemp = new SimpleDateFormat("yyyy-MM-dd")
						.parse(actEndtime);
				time_tv.setText(new SimpleDateFormat("yyyy.MM.dd")
						.format(startTemp)
						+ "-"
						+ new SimpleDateFormat("yyyy.MM.dd").format(endTemp));
			} catch (ParseException e1) {
				time_tv.setText(actStarttime + "-" + actEndtime);
			}

			String thumbSavedPath = intent.getStringExtra("thumbSavedPath");
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(thumbSavedPath, head_iv,
					null, null);
		} else {
			// JPush「活动邀约」「预约」
			if ("2".equals(member_or_appoint_jpush)) {// 会员入会邀约
				initDataMemberJPush();
				time_label_tv.setText(R.string.my_invite_time);
				address_label_tv.setText(R.string.my_invite_address);
				store_label_tv.setText(R.string.my_member_store);
				store_tv.setText(R.string.my_store_hint_member);
				sure_btn.setText(R.string.my_invite_sure_2);
			} else if ("3".equals(member_or_appoint_jpush)) {// 店内预约
				initAppointDetailJPush("");
				time_label_tv.setText(R.string.my_invite_time0);
				address_label_tv.setText(R.string.my_invite_address0);
				store_label_tv.setText(R.string.my_appoint_store);
				store_tv.setText(R.string.my_store_hint_appoint);
				sure_btn.setText(R.string.my_invite_sure_1);
			}
		}

	}

	/**
	 * htmlFormat 格式化html的标签
	 */
	private String htmlFormat(String contentStr) {
		// The prepended newline lets text that begins with whitespace get the same indent as other
		// paragraphs.
		contentStr = "\n" + Html.fromHtml(contentStr).toString();
		String regex = "\\n\\s+";
		contentStr = contentStr.replaceAll(regex, "\n\n" + "\u3000\u3000");
		// Removes only the first double newline. When the text began with whitespace that is the
		// one made from the prepended newline; otherwise it is the first paragraph break.
		contentStr = contentStr.replaceFirst("\n\n", "");
		return contentStr;
	}

	/**
	 * initListener 监听器
	 */
	private void initListener() {
		// 选择门店
		select_store_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both paths use GET_STORELIST as the tag, so either reply opens the store picker;
				// only the endpoint differs. A push launch with an unknown kind does nothing.
				if ((type == MainActivity.TYPE_APPOINT)
						|| (type == 12 && "3"
								.equals(member_or_appoint_jpush))) {// 预约
					getInviteStoreListDataRequest(GET_STORELIST);
				} else if ((type == MainActivity.TYPE_CAMPAIGN)
						|| (type == 12 && "2"
								.equals(member_or_appoint_jpush))) {
					// 会员邀约
					getMemberStoreListDataRequest(GET_STORELIST);
				}
			}
		});

		// h5
		read_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The web view gets the titles, link and id of this item.
				intent.putExtra("activity_title", activity_title);
				intent.putExtra("shared_title", shared_title);
				intent.putExtra("gotoWeixinUrl", gotoWeixinUrl);
				intent.putExtra("id", id);
				intent.setClass(CampaignInvitementOrMemberDetailActivity.this,
						CampaignNewsDetailWebViewActivity.class);
				startActivity(intent);
			}
		});

		// 邀约按钮
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// storeId is non-empty only after a store was chosen in SelectStoreActivity.
				if ("".equals(storeId)) {
					NoticeUtils.showToast(getApplicationContext(), "请选择门店！",
							Toast.LENGTH_SHORT);
				} else {
					if ((type == MainActivity.TYPE_APPOINT)
							|| (type == 12 && "3"
									.equals(member_or_appoint_jpush))) {// 预约
						requiredAppointAuth();
					} else if ((type == MainActivity.TYPE_CAMPAIGN)
							|| (type == 12 && "2"
									.equals(member_or_appoint_jpush))) {// 会员邀约
						requiredMemberAuth();
					}
				}
			}
		});
		// 拨打电话
		phone_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phString = phone_tv.getText().toString();
				// Dashes are removed before building the tel: URI; for example, "12-34" dials
				// "tel:1234".
				if (phString.contains("-")) {
					phString = phString.replace("-", "");
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phString));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					// Without the permission the number is opened in the dialer instead.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phString)));
				}
			}
		});
	}

	/**
	 * 会员邀约权限请求
	 */
	private void requiredMemberAuth() {
		// The dialog is hidden when the tag-2 reply arrives, whether it succeeds or fails.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberAuthRequest(id, handler,
				MEMBER_AUTH_LOADING);// 2
	}

	/**
	 * 预约权限请求
	 */
	private void requiredAppointAuth() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getAppointAuthRequest(id, handler,
				APPOINT_AUTH_LOADING);// 3
	}

	/**
	 * 预约数据
	 */
	private void initDataAppoint(String storeId) {
		// No dialog is hidden on this reply; the chained enrollment request keeps it open until
		// the tag-7 reply hides it.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMyCampaignAppointDataRequest(id,
				storeId, handler, VIEW_AUTH_LOADING_APPOINT);// 1
	}

	/**
	 * 预约时作报名信息数据
	 */
	private void initEnrollDataAppoint() {
		// Shows no dialog of its own because it runs while the detail request's dialog is still
		// up.
		ApiClient.getInstance(this).getEnrollAppointDataRequest(id, handler,
				APPOINT_DATA_LOADING);// 7
	}

	/**
	 * 会员邀约时作报名信息数据
	 */
	private void initEnrollDataMember() {
		// Reached after the tag-4 reply, whether it succeeded or failed, so the button state is
		// always computed on the non-push campaign path.
		ApiClient.getInstance(this).getEnrollMemberDataRequest(id, handler,
				MEMBER_DATA_LOADING);// 6
	}

	/**
	 * 活动邀约数据
	 */
	private void initDataMember() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Uses the same endpoint as the push member request but with tag 4, which chains the
		// enrollment request instead of filling the page.
		ApiClient.getInstance(this).getCampaignMemberDetailDataRequest(id,
				handler, VIEW_AUTH_LOADING_MEMBER);// 4
	}

	/**
	 * 会员邀约（JPush）
	 */
	private void initDataMemberJPush() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Tag 5 sends the reply to the branch that fills the whole page from server fields.
		ApiClient.getInstance(this).getCampaignMemberDetailDataRequest(id,
				handler, MEMBER_DATA_LOADING_JPUSH);// 5
	}

	/**
	 * 预约（JPush）
	 */
	private void initAppointDetailJPush(String storeId) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Uses the appointment detail endpoint with tag 5 rather than 1, so the reply fills the
		// page and no enrollment request follows.
		ApiClient.getInstance(this).getMyCampaignAppointDataRequest(id,
				storeId, handler, MEMBER_DATA_LOADING_JPUSH);// 5
	}

	/**
	 * handler 获取返回数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only ApiClient.RESPONSE_MESSAGE is handled. Each ReturnData carries the tag it was
			// requested with in getMessageType.
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				// A failed detail request (tag 1 or 4) still goes on to the enrollment request,
				// leaving the dialog open. Any other failure hides the dialog and shows the server
				// message.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case VIEW_AUTH_LOADING_APPOINT:
						// 请求报名信息
						initEnrollDataAppoint();
						break;
					case VIEW_AUTH_LOADING_MEMBER:
						// 请求报名信息
						initEnrollDataMember();
						break;
					default:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case GET_STORELIST:
						NoticeUtils.hideDialog();
						Intent inte = new Intent(
								CampaignInvitementOrMemberDetailActivity.this,
								SelectStoreActivity.class);
						List<HashMap<String, Object>> tempStore = returnData
								.getData();
						List<HashMap<String, Object>> tempCity = returnData
								.getOtherData();

						// Builds one extra per city. The city name maps to its store names, and
						// city + "-id" maps to the ids in the same order. For example, city "A"
						// with store s1 (id 7) gives "A" = [s1] and "A-id" = [7]. Stores whose
						// city is not in the city list are left out.
						String itemsCity[] = new String[tempCity.size()];
						int k = 0;
						for (int i = 0; i < tempCity.size(); i++) {
							itemsCity[i] = (String) tempCity.get(i).get("city");
							ArrayList<String> storeList = new ArrayList<String>();
							ArrayList<String> storeIdList = new ArrayList<String>();
							for (int j = 0; j < tempStore.size(); j++) {
								if (itemsCity[i].equals(tempStore.get(j)
										.get("city").toString())) {
									storeList.add(tempStore.get(j).get("name")
											.toString());
									storeIdList.add(tempStore.get(j).get("id")
											.toString());
									k++;
								}
							}
							inte.putStringArrayListExtra(itemsCity[i],
									storeList);
							inte.putStringArrayListExtra(itemsCity[i] + "-id",
									storeIdList);
						}

						inte.putExtra("citys", itemsCity);
						inte.putExtra("entry", "member_or_appoint");
						startActivityForResult(inte, 101);
						break;
					case VIEW_AUTH_LOADING_APPOINT:
						// Only the first row is read. The address is stored in the field so a
						// later appointment authorization can pass it on.
						address = (String) temp.get(0).get("address");
						address_tv.setText(address);
						initEnrollDataAppoint();
						break;
					case MEMBER_AUTH_LOADING:
						NoticeUtils.hideDialog();
						// The "canInjoin" flag and message are passed to MyCardUncheckedActivity
						// together with the chosen store. A 302 result from it closes this page.
						boolean isAuthMember = (Boolean) temp.get(0).get(
								"canInjoin");
						String messageM = (String) temp.get(0).get("message");
						Intent itMember = new Intent();
						itMember.putExtra("entry", "member");
						itMember.putExtra("message", messageM);
						itMember.putExtra("authority_success", isAuthMember);
						itMember.putExtra("id", id);
						itMember.putExtra("storeId", storeId);// 暂留门店id
						itMember.putExtra("phone", getIntent().getStringExtra(
								"phone"));
						itMember.setClass(
								CampaignInvitementOrMemberDetailActivity.this,
								MyCardUncheckedActivity.class);
						startActivityForResult(itMember, 301);
						break;
					case APPOINT_AUTH_LOADING:
						NoticeUtils.hideDialog();
						boolean isAuthAppoint = (Boolean) temp.get(0).get(
								"canInjoin");
						String messageA = (String) temp.get(0).get("message");
						Intent itAppoint = new Intent();
						itAppoint.putExtra("entry", "appoint");
						itAppoint.putExtra("message", messageA);
						itAppoint.putExtra("authority_success", isAuthAppoint);
						itAppoint.putExtra("id", id);
						itAppoint.putExtra("storeId", storeId);// 暂留门店id
						itAppoint.putExtra("phone", getIntent()
								.getStringExtra("phone"));
						// This address is the one stored by the earlier VIEW_AUTH_LOADING_APPOINT
						// or appointment push success. It is null if neither response succeeded.
						itAppoint.putExtra("address", address);
						itAppoint
								.setClass(
										CampaignInvitementOrMemberDetailActivity.this,
										MyCardUncheckedActivity.class);
						startActivityForResult(itAppoint, 301);
						break;
					case VIEW_AUTH_LOADING_MEMBER:
						// Campaign detail rows use "actAddress", while appointment rows use
						// "address".
						address = (String) temp.get(0).get("actAddress");
						address_tv.setText(address);
						initEnrollDataMember();
						break;
					case MEMBER_DATA_LOADING_JPUSH:
						NoticeUtils.hideDialog();

						// 邀约按钮
						sure_btn.setEnabled(true);
						sure_btn.setTextColor(getResources().getColorStateList(
								R.color.white));

						head_tv.setText(shared_title);

						phone_tv.setText((String) temp.get(0).get("tel"));
						String attendCardTypeSel = (String) temp.get(0).get(
								"attendCardTypeSel");
						String[] cardType;
						if (attendCardTypeSel.contains(",")) {
							cardType = attendCardTypeSel.split(",");
							if (cardType.length == 0) {
								cardType = new String[] { "-1" };
							}
						} else {
							if ("".equals(attendCardTypeSel)) {
								cardType = new String[] { "-1" };
							} else {
								cardType = new String[] { attendCardTypeSel };
							}
						}

						for (int i = 0; i < cardType.length; i++) {
							int type = 0;
							try {
								type = Integer.parseInt(cardType[i]);
							} catch (Exception e) {
							}
							switch (type) {
							case -1:
								cardArray[3].setVisibility(View.VISIBLE);
								break;
							case 0:
								cardArray[3].setVisibility(View.VISIBLE);
								break;
							case 203:
								cardArray[0].setVisibility(View.VISIBLE);
								break;
							case 204:
								cardArray[1].setVisibility(View.VISIBLE);
								break;
							case 205:
								cardArray[2].setVisibility(View.VISIBLE);
								break;
							}
						}

						String thumbSavedPath = (String) temp.get(0).get(
								"thumbSavedPath");
						AndroidUniversalImageLoader.getInstance();
						AndroidUniversalImageLoader.loadImage(thumbSavedPath,
								head_iv, null, null);
						
						// The member push reply uses act-prefixed keys and "actDescipt". The
						// displayed dates come from the ToStr strings, parsed as yyyy-MM-dd and
						// shown as yyyy.MM.dd, with the raw strings as fallback.
						if ("2".equals(member_or_appoint_jpush)) {
							sure_btn.setText(R.string.my_invite_sure_2);
							address_tv
									.setText((String) temp.get(0).get("actAddress"));
							String contentStr = (String) temp.get(0).get(
									"actDescipt");
							contentStr = htmlFormat(contentStr);
							content_tv.setText(contentStr);

							String s = (String) temp.get(0).get("actStarttime");
							String s1 = (String) temp.get(0).get("actEndtime");

							String startText = (String) temp.get(0).get(
									"actStarttimeToStr");
							String endText = (String) temp.get(0).get(
									"actEndtimeToStr");

							Date stime = new Date();
							Date etime = new Date();

							try {
								Date startTemp = new SimpleDateFormat(
										"yyyy-MM-dd").parse(startText);
								Date endTemp = new SimpleDateFormat(
										"yyyy-MM-dd").parse(endText);
								time_tv.setText(new SimpleDateFormat(
										"yyyy.MM.dd").format(startTemp)
										+ "-"
										+ new SimpleDateFormat("yyyy.MM.dd")
												.format(endTemp));
							} catch (ParseException e1) {
								time_tv.setText(startText + "-" + endText);
							}
						}

						// The appointment push reply uses activity-prefixed keys and "descript".
						// Its address is also stored for the appointment authorization request.
						if ("3".equals(member_or_appoint_jpush)) {
							sure_btn.setText(R.string.my_invite_sure_1);
							address = (String) temp.get(0).get("address");
							address_tv.setText(address);
							String contentStr = (String) temp.get(0).get(
									"descript");
							contentStr = htmlFormat(contentStr);
							content_tv.setText(contentStr);

							String s = (String) temp.get(0).get(
									"activityStarttime");
							String s1 = (String) temp.get(0).get(
									"activityEndtime");

							String startText = (String) temp.get(0).get(
									"activityStarttimeToStr");
							String endText = (String) temp.get(0).get(
									"activityEndtimeToStr");

							Date stime = new Date();
							Date etime = new Date();

							try {
								Date startTemp = new SimpleDateFormat(
										"yyyy-MM-dd").parse(startText);
								Date endTemp = new SimpleDateFormat(
										"yyyy-MM-dd").parse(endText);
								time_tv.setText(new SimpleDateFormat(
										"yyyy.MM.dd").format(startTemp)
										+ "-"
										+ new SimpleDateFormat("yyyy.MM.dd")
												.format(endTemp));
							} catch (ParseException e1) {
								time_tv.setText(startText + "-" + endText);
							}
						}
						break;
					case MEMBER_DATA_LOADING:
						NoticeUtils.hideDialog();
						enrollResult = (Boolean) temp.get(0).get("enrollResult");
						// Enabled only when not yet enrolled and both intent flags are true.
						// Otherwise the label is chosen in order: already enrolled, then actResult
						// false, then signinResult false. For example, enrollResult false,
						// signinResult true and actResult false gives the disabled button
						// my_invite_sure_222.
						boolean b=(!enrollResult) && signinResult && actResult;
						sure_btn.setEnabled(b);
						if (b) {
							sure_btn.setText(R.string.my_invite_sure_2);
							sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
						}else{
							if(enrollResult){
								sure_btn.setText(R.string.my_invite_sure_22);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}else if(!actResult){
								sure_btn.setText(R.string.my_invite_sure_222);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}else if(!signinResult){
								sure_btn.setText(R.string.my_invite_sure_2_no);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}
							// A disabled button gets the grey background, with padding set to 20dp
							// left and right and 5dp top and bottom.
							sure_btn.setBackgroundResource(R.drawable.ic_not_reader);
							sure_btn.setPadding(
									UIUtils.dp2px(
											CampaignInvitementOrMemberDetailActivity.this,
											20), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													5), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													20), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													5));
						}
						break;
					case APPOINT_DATA_LOADING:
						NoticeUtils.hideDialog();
						enrollResult = (Boolean) temp.get(0).get("enrollResult");
						// b is declared in the previous case; the whole switch body is one scope,
						// so moving or removing that case breaks this line. The labels follow the
						// same priority with the appointment strings.
						b=(!enrollResult) && signinResult && actResult;
						sure_btn.setEnabled(b);
						if (b) {
							sure_btn.setText(R.string.my_invite_sure_1);
							sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
						}else{
							if(enrollResult){
								sure_btn.setText(R.string.my_invite_sure_11);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}else if(!actResult){
								sure_btn.setText(R.string.my_invite_sure_111);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}else if(!signinResult){
								sure_btn.setText(R.string.my_invite_sure_1_no);
								sure_btn.setTextColor(getResources().getColorStateList(R.color.white));
							}
							sure_btn.setBackgroundResource(R.drawable.ic_not_reader);
							sure_btn.setPadding(
									UIUtils.dp2px(
											CampaignInvitementOrMemberDetailActivity.this,
											20), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													5), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													20), UIUtils
											.dp2px(CampaignInvitementOrMemberDetailActivity.this,
													5));
						}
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
	};

	/**
	 * numActivities 获取当前任务栈中的Activity数量
	 */
	private int numActivities(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the activity count of the top running task, which is the one holding this page.
		return am.getRunningTasks(1).get(0).numActivities;
	}

	/**
	 * backToPrevious 返回之前的Activity操作
	 */
	private void backToPrevious() {
		// When this page is the only activity in its task, MainActivity is started first so that
		// going back does not leave the app.
		if (numActivities(getApplicationContext()) <= 1) {// 任务栈中只有本页面时返回到MainActivity
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// Back is always consumed and routed through backToPrevious. Other keys return false
		// without calling super.
		case KeyEvent.KEYCODE_BACK:
			backToPrevious();
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	// ---------------【loadData】---------------
	/**
	 * 会员卡认证门店信息
	 */
	private void getMemberStoreListDataRequest(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberStoreListDataRequest(handler, id,
				messageType);
	}

	/**
	 * 活动邀约－＞门店信息
	 */
	private void getInviteStoreListDataRequest(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Same shape as the member store request; the tag the caller passes decides which handler
		// branch handles the reply.
		ApiClient.getInstance(this).getInviteStoreListDataRequest(handler, id,
				messageType);
	}

}
