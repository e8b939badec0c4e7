/*
 * Runs a store's prize-wheel game: it loads the game for the "storeId" intent extra, spins a
 * Circleview to a position chosen by the server, and opens a prize dialog when the wheel stops.
 * All network replies and wheel events come back through the one handler. Replies are told apart
 * by the message type echoed in ReturnData, and view events by msg.what. The order is fixed. The
 * data reply sets awardId, prizeNumber and the share texts, then starts the wheel image load. A
 * successful image load creates wheelPointer and shows the start button. A start tap fetches the
 * stop position. A successful share, or any return from the SMS screen, asks the server for extra
 * chances.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import cn.raltenor.dbshopping.util.UMengSharedUtil;
import cn.raltenor.dbshopping.widget.Circleview;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyLotteryActivity extends BaseActivity {

	public static final String TAG = "MyLotteryActivity";

	private TextView lottery_time;// 活动时间
	private TextView lottery_rule;// 活动规则
	private TextView lottery_descript;// 简介：活动介绍
	private ImageView lottery_iv;// 大转盘的图片

	private LinearLayout lottery_exist_layout;// 当游戏存在的容器
	private LinearLayout lottery_noexist_layout;// 当游戏不存在的容器
	private TextView message_hint_nogame_tv;// 当游戏不存在的提示信息

	/**
	 * Holds one of SHARED_ING, SHARED_YES or SHARED_NO. It is set by the DATA_LOTTERY_LOADING
	 * reply and decides what the share button in the title bar does.
	 */
	private int loadStatus;// 分享控制
	public static final int SHARED_NO = 6;
	public static final int SHARED_YES = 7;
	public static final int SHARED_ING = 8;

	private int screnWidth;

	private ImageView image_button_start;
	private Circleview wheelPointer;

	/**
	 * These are msg.what values read by the handler, which is also passed to each Circleview. They
	 * are not the request types below, which come back inside ReturnData.
	 */
	public static final int CIRCLEVIEW_LOTTERY_STOP = 3;// 停止滚动
	public static final int CIRCLEVIEW_LOTTERY_ERROR = 4;// 无法抽奖

	private FrameLayout layout;
	private String changeDeadline;// 有效时间
	private String drawgameId;// 游戏ID
	private String awardId;// 彩蛋ID，用于请求转盘位置
	/**
	 * Set only by a successful data reply, and 0 if the field is missing or not a number. The
	 * start button refuses to play while it is <= 0. It is also passed to the Circleview
	 * constructor, which runs after it is set because the image load starts after the parse.
	 */
	private int prizeNumber;// 整个转盘的份数
	/**
	 * Server "prizePosition". It becomes 0 on a failed request or a bad number, and only values
	 * above 0 start a spin.
	 */
	private int lotteryPlace;// 随机产生的停止位置
	private boolean canPlay;//是否能够游戏
	private boolean awardable;//是否能中奖
	private String surplusTimes;//剩余的游戏机会
	private String usedTimes;//已使用的游戏机会
	private String prizeTime;//兑奖时间
	private String prizeAddress;//兑奖地址
	private String customPhone;//客服电话
	private String prizeQrcode;//中奖后的二维码图片地址
	private String prizeAvatorRelativie;//奖品图片(相对路径)
	private String prizeAvatorAbsolute;//奖品图片(绝对路径)
	private String prizeMsgDialog;//中奖时的提示信息
	private String shareTitle;
	private String shareDescript;
	private String awardType;//奖品的类型
	private String shared_title;
	private String shared_descript;
	private String url;

	private UMengSharedUtil uMengSharedUtil;
	private MySnsPostListener mySnsPostListener;

	public final static int GET_LOTTERY_CHANCE = 5;
	// -----------------------------------------请求常量
	public final static int DATA_LOTTERY_LOADING = 1;//加载转盘基本数据
	public final static int PLACE_LOTTERY_LOADING = 2;//获取转盘中将位置
	/**
	 * Request code passed to the share popup. onActivityResult matches on it to grant chances
	 * after an SMS share.
	 */
	public final static int INTENT_REQUEST_SENDSMS = 9;//短信返回
	//	----------------------------------------转盘尺寸(dp)
	public final static int LOTTERY_SIZE = 350;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lottery);
		initTitle();
		initComponent();
		initListener();
		// Must come after initComponent, because the reply handler writes into the views looked up
		// there.
		getLotteryData(DATA_LOTTERY_LOADING);// 获取转盘的信息
	}

	//处理短信分享的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any return from the SMS screen requests a chance with
		// the SMS label.
		if (requestCode == INTENT_REQUEST_SENDSMS) {
			getLotteryChance(GET_LOTTERY_CHANCE, "短信", true);// 获取游戏的次数
		}
	}

	/**
	 * Builds the share config from shared_title, shared_descript and url as they are at that
	 * moment. It is reached only when loadStatus is SHARED_YES, which is set in the same branch
	 * that fills those three fields.
	 */
	private void initUMUtil() {
		uMengSharedUtil = new UMengSharedUtil(this);
		uMengSharedUtil.initSocialConfig(shared_title, shared_descript, url,
				null);
		mySnsPostListener = new MySnsPostListener();
	}

	// 初始化header的方法
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		super.TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_lottery), null, R.drawable.icon_fx,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sharing is allowed only once a running game has loaded. Before the reply
						// the button shows an in-progress toast; after a failure or when there is
						// no game it shows an error toast.
						if (loadStatus == SHARED_YES) {
							if (uMengSharedUtil == null) {
								initUMUtil();
							}
							uMengSharedUtil.initPopupWindow(v, mySnsPostListener, shared_title + " " + shared_descript + " " + url, INTENT_REQUEST_SENDSMS);
						} else if (loadStatus == SHARED_ING) {
							NoticeUtils.showToast(getApplicationContext(), R.string.shared_ing, Toast.LENGTH_SHORT);
						} else if (loadStatus == SHARED_NO) {
							NoticeUtils.showToast(getApplicationContext(), R.string.shared_error, Toast.LENGTH_SHORT);
						}
					}
				});
	}

	// 初始化组件
	private void initComponent() {

		// Set before the data request is sent, so share taps made before the reply arrives get the
		// in-progress toast.
		loadStatus = SHARED_ING;//开始时是正在请求
		// 组件
		lottery_time = (TextView) findViewById(R.id.lottery_time);
		lottery_rule = (TextView) findViewById(R.id.lottery_rule);
		lottery_descript = (TextView) findViewById(R.id.lottery_descript);
		lottery_iv = (ImageView) findViewById(R.id.lottery_iv);
		image_button_start = (ImageView) findViewById(R.id.image_button_start);
		layout = (FrameLayout) findViewById(R.id.Lottery);
		lottery_exist_layout = (LinearLayout) findViewById(R.id.lottery_exist_layout);// 当游戏存在的容器
		lottery_noexist_layout = (LinearLayout) findViewById(R.id.lottery_noexist_layout);// 当游戏不存在的容器
		message_hint_nogame_tv = (TextView) findViewById(R.id.message_hint_nogame_tv);

		WindowManager wm = this.getWindowManager();
		// The screen width in pixels is handed to every Circleview that is created.
		screnWidth = wm.getDefaultDisplay().getWidth();
	}

	private void initListener() {
		image_button_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order. prizeNumber > 0 proves the data reply succeeded, so
				// awardId is set. wheelPointer is assigned only where the start button is made
				// visible. While a spin runs, isStopRoter() is false, so repeat taps only show the
				// "going" toast.
				if (prizeNumber <= 0) {
					NoticeUtils.showToast(getApplicationContext(), getString(R.string.load_error1_lottery), Toast.LENGTH_SHORT);
				} else {
					if (wheelPointer.isStopRoter()) {
						getLotteryPlace(PLACE_LOTTERY_LOADING);
					} else {
						NoticeUtils.showToast(getApplicationContext(), getString(R.string.lottery_going), Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}

	/**
	 * Created on the thread that builds the activity, so every callback below touches views on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, wheel events included, so the loading dialog opened by any
			// request is closed by whatever message arrives next.
			NoticeUtils.hideDialog();
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				// A network-unavailable reply and a failed reply are handled the same way: clean
				// up for that request type, then show the server's message.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case DATA_LOTTERY_LOADING:
						loadStatus = SHARED_NO;
						lottery_iv.setImageResource(R.drawable.pub_loading_failed_other);
						break;
					case PLACE_LOTTERY_LOADING:
						// Clears the position so a later successful reply that lacks it does not
						// reuse an old value.
						lotteryPlace = 0;
						break;
					case GET_LOTTERY_CHANCE:
						break;
					default:
						break;
					}
					NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// Every branch below reads only temp.get(0), so a successful reply is expected
					// to carry at least one map.
					List<HashMap<String, Object>> temp = returnData.getData();
					// 对消息进行分发
					switch (returnData.getMessageType()) {
					case DATA_LOTTERY_LOADING:
						// 判断游戏是否已结束
						boolean hasGame = Boolean.parseBoolean((String) temp.get(0).get("hasGame"));
						if (!hasGame) {
							loadStatus = SHARED_NO;
							lottery_exist_layout
							.setVisibility(View.GONE);
							lottery_noexist_layout
							.setVisibility(View.VISIBLE);
							message_hint_nogame_tv.setText((String) temp.get(0).get("message"));
						} else {
							loadStatus = SHARED_YES;
							lottery_exist_layout
							.setVisibility(View.VISIBLE);
							lottery_noexist_layout
							.setVisibility(View.GONE);

							drawgameId = (String) temp.get(0).get("drawgameId");// 游戏ID
							String title = (String) temp.get(0).get("title");// 标题
							String gameRule = (String) temp.get(0).get("gameRule");// 游戏规则
							String descript = (String) temp.get(0).get("descript");// 活动说明
							String validityStart = (String) temp.get(0).get("validityStart");// 有效时间，起
							String validityEnd = (String) temp.get(0).get("validityEnd");// 有效时间，结束
							String wheelImgRelativePath = (String) temp.get(0).get("wheelImgRelativePath");//转盘图片(相对路径)
							String wheelImgAbsolutePaths = (String) temp.get(0).get("wheelImgAbsolutePaths");//转盘图片（绝对路径）
							String timesPerDay = (String) temp.get(0).get("timesPerday");//限制’每人每天‘游戏的次数
							String limitPerDay = (String) temp.get(0).get("limitPerday");//’每人每天‘限制的具体次数
							String changeDeadlineText = (String) temp.get(0).get("changeDeadline");//有效时间，有效天数
							String shareTitle = (String) temp.get(0).get("shareTitle");//分享至短信时标题
							String shareDescript = (String) temp.get(0).get("shareDescript");//分享至短信时内容
							
							// Kept for getLotteryPlace. It is assigned before prizeNumber, which
							// is what the start button checks.
							awardId = (String) temp.get(0).get("awardId");//彩蛋ID

							shared_title = shareTitle;
							url = "http://wap.shop.example:8080/app/down.myapp.com/appDownload.vhtml";
							shared_descript = shareDescript;
							
							try {
								// A null or non-numeric value throws here and leaves prizeNumber
								// at 0, which later blocks the start button.
								prizeNumber = Integer.parseInt((String) temp.get(0).get("prizeNumber"));//整个转盘的份数
							} catch (Exception e) {
								prizeNumber = 0;
							}
							
							// Server values in "yyyy-MM-dd HH:mm:ss" are shown as two "yyyy.MM.dd"
							// dates joined by "-". If either fails to parse, the raw strings are
							// joined instead.
							Date gameStart = new Date();
							Date gameEnd = new Date();
							try {
								SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								gameStart = formatDate.parse(validityStart);
								gameEnd = formatDate.parse(validityEnd);
								lottery_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(gameStart) + "-" +
										new SimpleDateFormat("yyyy.MM.dd").format(gameEnd));
							} catch (ParseException e) {
								lottery_time
										.setText(validityStart + "-" + validityEnd);
							}
							lottery_rule.setText(gameRule);
							// The HTML is reduced to plain text and tabs are removed. Only one
							// trailing "\n\n" is trimmed, so text ending in four newlines keeps
							// two.
							descript = Html.fromHtml(descript).toString();
							if (descript.contains("\t")) {
								descript = descript.replace("\t", "");
							}
							if (descript.endsWith("\n\n")) {
								descript = descript.substring(0, descript.length()-2);
							}
							lottery_descript.setText(descript);

							// 图片加载
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(R.drawable.pub_loading)
									.showImageForEmptyUri(R.drawable.pub_loading_failed_other)
									.showImageOnFail(R.drawable.pub_loading_failed_other)
									.cacheInMemory(true).cacheOnDisk(true)
									.considerExifParams(true).build();
							AndroidUniversalImageLoader.getInstance();
							// On success, AnimateFirstDisplayListener builds the wheel and shows
							// the start button. Failures only show a toast.
							AndroidUniversalImageLoader.loadImage(wheelImgRelativePath,
									lottery_iv, options, new AnimateFirstDisplayListener());
						}
						break;
					case PLACE_LOTTERY_LOADING:
						// When canPlay is false the prize fields and lotteryPlace keep their
						// previous values, and the branch at the end chooses the message toast.
						canPlay = Boolean.parseBoolean((String) temp.get(0).get("canPlay"));
						if (canPlay) {
							awardable = Boolean.parseBoolean((String) temp.get(0).get("awardable"));
							prizeTime = (String) temp.get(0).get("prizeTime");// 兑奖时间
							prizeAddress = (String) temp.get(0).get("prizeAddress");// 兑奖地址
							awardType = (String) temp.get(0).get("awardType");
							customPhone = (String) temp.get(0).get("customPhone");// 客服电话
							prizeQrcode = (String) temp.get(0).get("prizeQrcode");
							prizeAvatorRelativie = (String) temp.get(0).get("prizeAvatorRelativie");
							prizeAvatorAbsolute = (String) temp.get(0).get("prizeAvatorAbsolute");
							prizeMsgDialog = (String) temp.get(0).get("prizeMsgDialog");
							changeDeadline = (String) temp.get(0).get("changeDeadline");
							shareTitle = (String) temp.get(0).get("shareTitle");
							shareDescript = (String) temp.get(0).get("shareDescript");
							
							try {
								lotteryPlace = Integer.parseInt((String) temp.get(0).get("prizePosition"));//转盘抽中的位置
							} catch (Exception e) {
								lotteryPlace = 0;
							}
						}

						surplusTimes = (String) temp.get(0).get("surplusTimes");
						usedTimes = (String) temp.get(0).get("usedTimes");
						String messageHint = (String) temp.get(0).get("message");//提示信息
						Log.e(TAG, "当前的位置：" + lotteryPlace + "；转盘的项数：" + prizeNumber);
						// Example: canPlay true with position 3 sets the stop place to 3 and marks
						// the wheel as running. canPlay false shows the server hint. canPlay true
						// with a bad position (0) shows an error toast with both values.
						if (canPlay && lotteryPlace > 0) {
							wheelPointer.setStopPlace(lotteryPlace);
							wheelPointer.setStopRoter(false);
						}else if (!canPlay) {
							NoticeUtils.showToast(getApplicationContext(), messageHint, Toast.LENGTH_LONG);//TOAST提示
						}else {
							NoticeUtils.showToast(getApplicationContext(), getString(R.string.load_error)
								+ ":canPlay=" + canPlay + ";lotteryPlace="
								+ lotteryPlace, Toast.LENGTH_SHORT);
						}
						break;
					case GET_LOTTERY_CHANCE:
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					default:
						break;
					}
				}
				break;
			// Sends the prize fields from the latest stop-position reply to the dialog activity
			// under the keys it reads.
			case CIRCLEVIEW_LOTTERY_STOP:
				Intent it = new Intent();
				it.putExtra("address", prizeAddress);
				it.putExtra("awardable", awardable);
				it.putExtra("time", prizeTime);
				it.putExtra("phone", customPhone);
				it.putExtra("avator", prizeAvatorRelativie);
				it.putExtra("qrCode", prizeQrcode);
				it.putExtra("hint", prizeMsgDialog);
				it.putExtra("awardType", awardType);
				it.setClass(MyLotteryActivity.this, MyLotteryDialogActivity.class);
				startActivity(it);
				break;
			case CIRCLEVIEW_LOTTERY_ERROR:
				NoticeUtils.showToast(getApplicationContext(), getString(R.string.load_error), Toast.LENGTH_SHORT);
				break;
			// Builds the wheel as a LOTTERY_SIZE square, unlike the image listener, which gives it
			// the full width.
			case 9999:
				image_button_start.setVisibility(View.VISIBLE);
				wheelPointer = new Circleview(MyLotteryActivity.this, screnWidth, prizeNumber, handler);
				layout.addView(wheelPointer, new FrameLayout.LayoutParams(
						UIUtils.dp2px(MyLotteryActivity.this, LOTTERY_SIZE),
						UIUtils.dp2px(MyLotteryActivity.this, LOTTERY_SIZE)));
				break;
			case 10000:// 图片加载失败
				NoticeUtils.showToast(getApplicationContext(), getString(R.string.msg_load_image_fail), Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	};

	// ---------------------------------------------网络请求
	// 获取转盘的数据
	private void getLotteryData(int messageType) {
		// The reply comes back to the handler tagged with messageType. A missing "storeId" extra
		// is passed on as null.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getLotteryDataRequest(
				getIntent().getStringExtra("storeId"), handler, messageType);
	}

	// 获取转盘的停止位置
	private void getLotteryPlace(int messageType) {
		// awardId comes from the data reply. The start button's prizeNumber check means that reply
		// has already succeeded.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this)
				.getLotteryPlaceRequest(awardId, handler, messageType);
	}

	// 分享后获取游戏机会
	private void getLotteryChance(int messageType, String shareTo, boolean beShowDialog) {
		// Reads the device id stored under "IMEI" in the "config" preferences, which is null if
		// absent. It sends that id with the share texts, target label and drawgameId.
		SharedPreferences share = getSharedPreferences("config", Context.MODE_PRIVATE);
		String deviceImei = share.getString("IMEI", null);
		// Both callers pass true, so the dialog is always shown, and the handler closes it when
		// the reply arrives.
		if (beShowDialog) NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this)
				.getLotteryChanceRequest(shared_title, shared_descript, shareTo, "1", deviceImei, drawgameId, handler, messageType);
	}

	/**
	 * Listens to the wheel image load. The wheel view exists only after this succeeds.
	 */
	private final class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// The start button becomes visible only here, together with wheelPointer, and its click
			// handler calls wheelPointer.isStopRoter(). The wheel gets the full width (-1 is
			// MATCH_PARENT) and LOTTERY_SIZE in height.
			if (loadedImage != null) {
				image_button_start.setVisibility(View.VISIBLE);
				wheelPointer = new Circleview(MyLotteryActivity.this,
						screnWidth, prizeNumber, handler);
				layout.addView(wheelPointer,
						new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(
								MyLotteryActivity.this, LOTTERY_SIZE)));
			} else {
				NoticeUtils.showToast(getApplicationContext(), getString(R.string.msg_load_image_fail), Toast.LENGTH_SHORT);
			}
		};

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			NoticeUtils.showToast(getApplicationContext(), getString(R.string.msg_load_image_fail), Toast.LENGTH_SHORT);
		};
	}

	/**
	 * Receives share results from the social popup opened by the title-bar share button.
	 */
	private final class MySnsPostListener implements SocializeListeners.SnsPostListener {
		@Override
		public void onStart() {
			NoticeUtils.showToast(getApplicationContext(), "开始分享.", Toast.LENGTH_SHORT);
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Code 200 means success. The platform becomes a label sent to the server, and a
			// platform not listed below still requests a chance, with an empty label.
			if (eCode == 200) {
				String shareTo = "";
				if (platform == SHARE_MEDIA.WEIXIN) {
					shareTo = "微信好友";
				} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					shareTo = "微信朋友圈";
				} else if (platform == SHARE_MEDIA.QQ) {
					shareTo = "QQ好友";
				} else if (platform == SHARE_MEDIA.QZONE) {
					shareTo = "QQ空间";
				} else if (platform == SHARE_MEDIA.SINA) {
					shareTo = "新浪微博";
				} else if (platform == SHARE_MEDIA.SMS) {
					shareTo = "短信";
				}
				NoticeUtils.showToast(getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT);
				getLotteryChance(GET_LOTTERY_CHANCE, shareTo, true);// 获取游戏的次数
			} else {
				String eMsg = "";
				// Only -101 gets a readable reason; other codes show just the number.
				if (eCode == -101) {
					eMsg = "没有授权";
				}
				NoticeUtils.showToast(getApplicationContext(), "分享失败.[" + eCode
						+ "] " + eMsg, Toast.LENGTH_SHORT);
			}
		}
	}

}
