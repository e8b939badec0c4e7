/*
 * Shows one gift's detail page. Name, points, price, description and shipping settings come from
 * Intent extras, while per-store stock and favourite state are requested from the server. Each
 * ApiClient request carries a message-type constant that comes back in
 * ReturnData.getMessageType(), and the inner handler switches on it to update the views. The stock
 * reply fills parallel store arrays that the store drop-down shares. The quantity, favourite, cart
 * and exchange clicks read the shared fields (storeNum, storeId, giftIdSubmit, mCollectId) that
 * those replies set before they send further requests.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.BannerViewPager;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 礼品详情页.
 */
public class EntityDetailsIntroduceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These values are passed as the request's message type and come back in
	 * ReturnData.getMessageType(), so each must stay distinct from the others.
	 */
	public static final int DATA_LOADING = 1;
	public static final int DATA_ADD_SHOPPING_CART = 2;
	public static final int DATA_COLLECT = 3;
	public static final int CARD_CHECK_MEMBER = 4;
	public static final int DATA_GET_COLLECT_RESULT = 5;
	public static final int DATA_CANCEL_COLLECT = 6;
	/**
	 * This is a Message.what value posted by the banner and checked in the same outer switch as
	 * ApiClient.RESPONSE_MESSAGE, not a request message type.
	 */
	public static final int BANNER_CHANGED = 0;
	private Handler_GiftDetails handler_GiftDetails;
	private ChildViewPager viewPager; // 广告条
	private ArrayList<String> imgUrlList;
	private LinearLayout mBannerDotLayout;
	private List<ImageView> lsImageView;
	private List<View> pageViews;
	private ImageView mImgCollect; // 收藏
	private ImageView mImgReturn; // 返回
	private ImageView mImgShoppingCart; // 购物车
	private TextView mTxtGiftName; // 礼品名称
	private TextView mTxtIntegral; // 兑换积分
	private TextView mTxtPrice; // 礼品市场零售价格
	private TextView mTxtExchangeNumber; // 兑换编码
	private TextView mTxtProductDescription; // 产品描述
	private TextView mTxtSpecificationParameter; // 规格参数
	private TextView mTxtExplainContent; // 内容解释及多种内容解释等
	private LinearLayout mLlaAdd; // 加号
	private LinearLayout mLlaSubtract; // 减号
	private EditText mEdtAmount; // 数量
	private LinearLayout mLlaAddress; // 地址
	private TextView mTxtAddress; // 地址名称
	private MtitlePopupWindow mtitlePopupWindow; // 地址类型
	private TextView mTxtInventory; // 库存
	private LinearLayout mLlaAddToShoppingCart; // 加入购物车
	private TextView mTxtFulfillmentExpenses; // 运费所需积分
	private Button mBtnMyExchange; // 我要兑换
	private LinearLayout mLlaShipFee; // 运费
	private TextView mTxtExplain; // 已送礼说明
	/**
	 * Stock of the selected store; it caps the quantity field and gates the exchange and cart
	 * buttons, and stays 0 until the stock reply arrives, so both buttons refuse before then.
	 */
	private int storeNum;
	/**
	 * Quantity sent with the add-to-cart request; it is re-read from the quantity field before it
	 * is used.
	 */
	private int mAmount; // 总数量
	private String giftId; // 商品id
	/**
	 * One of four parallel arrays with one entry per store from the stock reply; index i in each
	 * describes the same store, and a drop-down position indexes all four.
	 */
	private String[] giftIdArray; // 商品id
	private String[] storeNameArray; // 商家名字
	private String[] storeIdArray; // 商家id列表
	private String storeId; // 商家id
	private String[] storeNumArray; // 库存列表
	private String giftIdSubmit; // 提交的商品id
	/**
	 * Null or empty means the gift is not a favourite; otherwise it holds the record id used to
	 * cancel it, and it is handed back to the caller on return.
	 */
	private String mCollectId; // 收藏记录Id
	/**
	 * Zero until the window first gains focus.
	 */
	private int popupWindowWidth; // popupWindow的宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entity_details_introduce);
		init();
	}
	/**
	 * 初始化操作.
	 */
	private void init() {
		// initData runs first because it creates the handler that the banner and all requests post
		// to; views are bound before the two requests go out, since their replies write to those
		// views.
		initData();
		initTitle();
		initComponent();
		initListener();
		initViewPager();
		// Both requests are in flight at once and their replies may come back in either order,
		// each handled by its own message type.
		getData(DATA_LOADING);
		getCollectResultForSer(DATA_GET_COLLECT_RESULT);
	}
	/**
	 * 初始化数据.
	 */
	private void initData() {
		handler_GiftDetails = new Handler_GiftDetails();
		 Intent it = getIntent();
		 giftId = it.getStringExtra("giftId");
	}
	/**
	 * 初始化标题栏.
	 */
	private void initTitle() {
		mImgReturn = (ImageView) findViewById(R.id.img_return);
		mImgCollect = (ImageView) findViewById(R.id.img_collect);
		mImgShoppingCart = (ImageView) findViewById(R.id.img_shopping_cart);
		
		mImgReturn.setOnClickListener(this);
		mImgCollect.setOnClickListener(this);
		mImgShoppingCart.setOnClickListener(this);
	}
	/**
	 * 初始化组件.
	 */
	private void initComponent() {
		mTxtGiftName = (TextView) findViewById(R.id.txt_gift_name);
		mTxtIntegral = (TextView) findViewById(R.id.txt_integral);
		mTxtPrice = (TextView) findViewById(R.id.txt_price);
		mTxtExchangeNumber = (TextView) findViewById(R.id.txt_exchange_number);
		mTxtProductDescription = (TextView) findViewById(R.id.txt_product_description);
		mTxtSpecificationParameter = (TextView) findViewById(R.id.txt_specification_parameter);
		mTxtExplainContent = (TextView) findViewById(R.id.txt_explain_content);
		mBtnMyExchange = (Button) findViewById(R.id.btn_my_exchange);
		
		mLlaAdd = (LinearLayout) findViewById(R.id.lla_add);
		mLlaSubtract = (LinearLayout) findViewById(R.id.lla_subtract);
		mEdtAmount = (EditText) findViewById(R.id.edt_amount);
		
		mLlaAddress = (LinearLayout) findViewById(R.id.lla_address);
		mTxtAddress = (TextView) findViewById(R.id.txt_address);
		mTxtInventory = (TextView) findViewById(R.id.txt_inventory);
		
		mLlaAddToShoppingCart = (LinearLayout) findViewById(R.id.lla_add_to_shopping_cart);
		
		mTxtFulfillmentExpenses = (TextView) findViewById(R.id.txt_fulfillment_expenses);
		
		mLlaShipFee = (LinearLayout) findViewById(R.id.lla_ship_fee);
		mTxtExplain = (TextView) findViewById(R.id.txt_explain);
		
		 Intent it = getIntent();
		mTxtGiftName.setText(it.getStringExtra("giftName")); 
		mTxtIntegral.setText(it.getStringExtra("giftIntegral"));
		mTxtExchangeNumber.setText(it.getStringExtra("giftSerial"));
		mTxtExplainContent.setText(it.getStringExtra("giftDetail"));
		mTxtPrice.setText(it.getStringExtra("giftPrice"));
		mTxtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); //用于给TextView加横线
		
		mTxtFulfillmentExpenses.setText(it.getStringExtra("deliverFee") + "积分");
		// Boolean.parseBoolean gives true only for the text "true" in any case, so a missing extra
		// hides the shipping fee and cart entry and shows the explanation instead.
		if (Boolean.parseBoolean(it.getStringExtra("deliveryEnable"))) {
			mLlaShipFee.setVisibility(View.VISIBLE);
			mLlaAddToShoppingCart.setVisibility(View.VISIBLE);
			mTxtExplain.setVisibility(View.GONE);
		} else {
			mLlaShipFee.setVisibility(View.GONE);
			mLlaAddToShoppingCart.setVisibility(View.GONE);
			mTxtExplain.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化监听相关.
	 */
	private void initListener() {
		mTxtProductDescription.setOnClickListener(this);
		mTxtSpecificationParameter.setOnClickListener(this);
		mBtnMyExchange.setOnClickListener(this);
		
		mLlaAdd.setOnClickListener(this);
		mLlaSubtract.setOnClickListener(this);
		mLlaAddress.setOnClickListener(this);
		mLlaAddToShoppingCart.setOnClickListener(this);
		
		mEdtAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					// Example: with storeNum 5, typing "12" parses to 12, which is over 5, so the
					// last digit is deleted and "1" remains; that deletion fires this watcher
					// again, and "1" then passes.
					if (Integer.parseInt(s.toString()) > storeNum) {
						s.delete(s.length() - 1, s.length());
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, "数量不能大于库存数!");
					}
				}
			}
		});
	}
	
	/**
	 * 初始化广告条.
	 */
	private void initViewPager() {
		viewPager = (ChildViewPager) findViewById(R.id.NewsTabpager);
		mBannerDotLayout = (LinearLayout) findViewById(R.id.banner_dot_layout); // 广告条的索引
		imgUrlList = new ArrayList<String>();
		
		// The same thumbnail extra is added four times, so the banner has four pages that all show
		// one image.
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		imgUrlList.add(getIntent().getStringExtra("thumbRelativePath"));
		
		// 构造广告条
		BannerViewPager bannerViewPager = new BannerViewPager(this, viewPager, mBannerDotLayout, imgUrlList, imgUrlList.size(), null, 0, handler_GiftDetails, BANNER_CHANGED, R.drawable.point, R.drawable.point2, true, null, null);
		// Builds the pages and index dots; page changes come back to handler_GiftDetails as
		// BANNER_CHANGED, with the page index in msg.obj.
		bannerViewPager.initViewPager();
	}
	/**
	 * 处理客户端请求的处理类.
	 */
	private final class Handler_GiftDetails extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE: // 网络请求返回结果
				// The loading dialog is hidden for every network reply, whatever its type or
				// outcome.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED are handled the same way, by showing the server's message
				// as a toast.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case DATA_ADD_SHOPPING_CART:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
						break;
					case DATA_COLLECT:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
						break;
					case DATA_CANCEL_COLLECT:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
					default:
						break;
					}
					NoticeUtils.showToast(getApplicationContext(),returnData.getMsg(),Toast.LENGTH_SHORT);
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// The arrays are sized to the reply; an empty list leaves them empty and
						// leaves the store label, stock and quantity as they were.
						giftIdArray = new String[temp.size()];
						storeIdArray = new String[temp.size()];
						storeNameArray = new String[temp.size()];
						storeNumArray = new String[temp.size()];
						for (int i = 0; i < temp.size(); i++) {
							giftIdArray[i] = (String) temp.get(i).get("giftId"); 
							storeIdArray[i] = (String) temp.get(i).get("storeId"); 
							storeNameArray[i] = (String) temp.get(i).get("storeName"); 
							storeNumArray[i] = (String) temp.get(i).get("quantity"); 
						}
						if (temp.size() > 0) {
							mTxtAddress.setText(storeNameArray[0]);
							
							// The exact string "0" means no stock, so the quantity is set to "0"
							// and the field is disabled.
							if ("0".equals(storeNumArray[0])) {
								mTxtInventory.setText("库存：无");
								mEdtAmount.setText("0");
								mEdtAmount.setEnabled(false);
							} else {
								try {
									// storeNum is set before setText("1") so the text watcher
									// checks against the new stock; a non-numeric quantity falls
									// back to 0, which blocks exchange and cart.
									storeNum = Integer.parseInt(storeNumArray[0]);
								}catch(Exception e) {
									storeNum = 0;
								}
								mTxtInventory.setText("库存：" + storeNum);
								mAmount = 1;
								mEdtAmount.setText("1");
								mEdtAmount.setSelection(String.valueOf(mAmount).length());
								mEdtAmount.setEnabled(true);
							}
							// The first store is preselected; the drop-down can switch it later.
							giftIdSubmit = giftIdArray[0];
							storeId = storeIdArray[0];
						}
						break;
					case DATA_ADD_SHOPPING_CART:
						NoticeUtils.hideDialog();
						UIUtils.skipIntent(EntityDetailsIntroduceActivity.this, MyShoppingCartActivity.class);
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
						break;
					case DATA_COLLECT:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
						mImgCollect.setImageResource(R.drawable.ic_collect);
						// The reply's "data" field is the new favourite record id, kept so the
						// next tap on the icon cancels it.
						mCollectId = (String) temp.get(0).get("data");
						break;
					case CARD_CHECK_MEMBER:
						NoticeUtils.hideDialog();
						// The "bind" value is cast directly to Boolean and unboxed.
						if((Boolean)temp.get(0).get("bind")) { // 已绑定会员卡
							// Each order field is wrapped in a one-element list: store name,
							// quantity, points and gift name are read from the views as they show
							// now, and the gift and store ids come from the selected store.
							Intent it = new Intent();  
							ArrayList<String> storeNameList = new ArrayList<String>();
							storeNameList.add(mTxtAddress.getText().toString());
							it.putExtra("storeNameList", storeNameList);
							
							ArrayList<String> giftNumList = new ArrayList<String>();
							giftNumList.add(mEdtAmount.getText().toString());
							it.putExtra("giftNumList", giftNumList);
							
							ArrayList<String> giftImgList = new ArrayList<String>();
							giftImgList.add(getIntent().getStringExtra("thumbRelativePath"));
							it.putExtra("giftImgList", giftImgList);
							
							ArrayList<String> integralList = new ArrayList<String>();
							integralList.add(mTxtIntegral.getText().toString());
							it.putExtra("integralList", integralList);
							
							ArrayList<String> giftNameList = new ArrayList<String>();
							giftNameList.add(mTxtGiftName.getText().toString());
							it.putExtra("giftNameList", giftNameList);
							
							ArrayList<String> giftIdList = new ArrayList<String>();
							giftIdList.add(giftIdSubmit);
							it.putExtra("giftIdList", giftIdList);
							
							ArrayList<String> storeIdList = new ArrayList<String>();
							storeIdList.add(storeId);
							it.putExtra("storeIdList", storeIdList);
							it.putExtra("entry", "single-changed");
							
							ArrayList<String> deliverFeeList = new ArrayList<String>();
							deliverFeeList.add(getIntent().getStringExtra("deliverFee"));
							it.putExtra("deliverFeeList", deliverFeeList);
							it.putExtra("deliveryEnable", getIntent().getStringExtra("deliveryEnable"));
							
							it.setClass(EntityDetailsIntroduceActivity.this, ConfirmOrderActivity.class);
							startActivity(it);
						} else { // 未绑定会员卡
							UIUtils.skipIntent(EntityDetailsIntroduceActivity.this, PrivilegeNotBindingMemberCarDialogActivity.class);
						}
						break;
					case DATA_GET_COLLECT_RESULT:
						// An empty "data" value means the gift is not a favourite.
						mCollectId = (String) temp.get(0).get("data");
						if (TextUtils.isEmpty(mCollectId)) { // 未收藏
							mImgCollect.setImageResource(R.drawable.ic_not_collect);
						} else { // 已收藏
							mImgCollect.setImageResource(R.drawable.ic_collect);
						}
						break;
					case DATA_CANCEL_COLLECT:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, returnData.getMsg());
						mImgCollect.setImageResource(R.drawable.ic_not_collect);
						// Cleared to empty so the next tap on the favourite icon sends a collect
						// request.
						mCollectId = "";
					}
				}
				break;
			case BANNER_CHANGED:
				// msg.obj holds the banner's new page index as an Integer.
				viewPager.setCurrentItem((Integer) msg.obj);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return: // 返回
			Intent itt = new Intent();
			// Returning mCollectId lets the calling screen learn the current favourite state; it
			// is null if the state reply never arrived.
			itt.putExtra("CollectId", mCollectId);
			setResult(RESULT_OK,itt);
			finish();
			break;
		case R.id.img_collect: // 收藏
			Intent it = getIntent();
			// The favourite icon toggles: with no record id it sends a collect request, otherwise
			// it cancels the stored record.
			if (TextUtils.isEmpty(mCollectId)) {
				getCollectForSer(it.getStringExtra("giftName"), DATA_COLLECT);
			} else {
				cancelCollectForSer(DATA_CANCEL_COLLECT);
			}
			break;
		case R.id.img_shopping_cart: // 购物车
			UIUtils.skipIntent(this,	MyShoppingCartActivity.class);
			break;
		case R.id.btn_my_exchange:// 我要兑换
			// Stock and a non-empty, non-"0" quantity are checked before the member-card request;
			// the order screen opens only after the CARD_CHECK_MEMBER reply confirms a bound card.
			if (storeNum > 0) {
				if (!TextUtils.isEmpty(mEdtAmount.getText().toString()) && !mEdtAmount.getText().toString().equals("0")) {
					getMemberCardInfo();
				} else {
					NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, "数量不能为空或者0!");
				}
			} else {
				NoticeUtils.showToast(this, "暂无库存，无法兑换！", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.lla_add_to_shopping_cart:// 加入购物车
			if (storeNum > 0) {
				if (!TextUtils.isEmpty(mEdtAmount.getText().toString()) && !mEdtAmount.getText().toString().equals("0")) {
					// The dialog is shown here because getAddShoppingCartForSer does not show one
					// itself; the handler hides it on reply.
					NoticeUtils.showDialog(this, null, R.string.load_ing);
					// 以输入框中的数量为准
					mAmount = Integer.parseInt(mEdtAmount.getText().toString());
					getAddShoppingCartForSer(DATA_ADD_SHOPPING_CART);
				} else {
					NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, "数量不能为空或者0!");
				}
			} else {
				NoticeUtils.showToast(this, "暂无库存，无法加入购物车！", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.lla_subtract: // 减
			// Example: "3" becomes "2" while "1" stays, so this button never takes the quantity
			// below 1; an empty field is reset to "1".
			if (mEdtAmount.getText().toString().length() > 0) {
				mAmount = Integer.parseInt(mEdtAmount.getText().toString());
				if (mAmount > 1) {
					mAmount -= 1;
					mEdtAmount.setText(String.valueOf(mAmount));
					mEdtAmount.setSelection(String.valueOf(mAmount).length());
				}
			} else {
				mEdtAmount.setText("1");
			}
			break;
		case R.id.lla_add: // 加
			if (mEdtAmount.getText().toString().length() > 0) {
				// Example: with storeNum 5, a quantity of "5" only shows the toast, while "4"
				// becomes "5".
				if (storeNum <= Integer.parseInt(mEdtAmount.getText().toString())) {
					NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, "数量不能大于库存数!");
				} else {
					mAmount = Integer.parseInt(mEdtAmount.getText().toString());
					mAmount += 1;
					mEdtAmount.setText(String.valueOf(mAmount));
					mEdtAmount.setSelection(String.valueOf(mAmount).length());
				}
			} else {
				mEdtAmount.setText("1");
			}
			break;
		case R.id.lla_address: // 地址
			// storeNameArray stays null until the stock reply arrives, so the drop-down cannot
			// open before then.
			if (storeNameArray != null && storeNameArray.length > 0) {
				initPopupWindow(v, popupWindowWidth);
			} else {
				NoticeUtils.showToast(EntityDetailsIntroduceActivity.this, "没有更多数据！");
			}
			break;
		case R.id.txt_product_description: // 产品描述
			// Both tabs share mTxtExplainContent; the chosen tab turns blue and the content area
			// shows the text of its matching extra.
			mTxtProductDescription.setTextColor(Color.parseColor("#33B0DE"));
			mTxtSpecificationParameter.setTextColor(Color.parseColor("#161616"));
			mTxtExplainContent.setText(getIntent().getStringExtra("giftDetail"));
			break;
		case R.id.txt_specification_parameter: // 规格参数
			mTxtProductDescription.setTextColor(Color.parseColor("#161616"));
			mTxtSpecificationParameter.setTextColor(Color.parseColor("#33B0DE"));
			mTxtExplainContent.setText(getIntent().getStringExtra("giftSpecification"));
			break;
		default:
			break;
		}
	}
	/**
	 * 判断会员卡是否绑定.
	 */
	private void getMemberCardInfo() {
		// The dialog is hidden by the handler once the CARD_CHECK_MEMBER reply arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMemberCardData(handler_GiftDetails, CARD_CHECK_MEMBER);
	}
	/**
	 * 商品添加到购物车.
	 */
	private void getAddShoppingCartForSer( int messageType) {
		// Sends the selected store's storeId, the giftId taken from the Intent, and mAmount, which
		// onClick refreshes from the field just before this call.
		ApiClient.getInstance(this).getAddShoppingCartRequest(storeId, giftId, mAmount, handler_GiftDetails, messageType);
	}
	/**
	 * 获取库存.
	 */
	private void getData( int messageType) {
		// 显示对话框
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The reply comes back as DATA_LOADING and fills the store arrays, stock label and
		// quantity.
		ApiClient.getInstance(this).getStoreAndNumRequest(giftId, handler_GiftDetails, messageType);
	}
	/**
	 * 获取收藏结果.
	 */
	private void getCollectResultForSer( int messageType) {
		// No dialog is shown for this request; the handler's hideDialog on reply has nothing
		// showing to hide.
		ApiClient.getInstance(this).getCollectResultRequest(giftId, handler_GiftDetails, messageType);
	}
	/**
	 * 取消收藏.
	 */
	private void cancelCollectForSer(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// onClick calls this only when mCollectId is non-empty, so the id sent is the stored
		// favourite record.
		ApiClient.getInstance(this).getDelCollectRecordItemResult(mCollectId, handler_GiftDetails, messageType);
	}
	/**
	 * 收藏.
	 */
	private void getCollectForSer(String giftName, int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getCollectRequest(giftName, giftId, handler_GiftDetails, messageType);
	}
	/**
	 * 初始化下拉列表.
	 */
	private void initPopupWindow(View v, int width) {
		// A new popup is built on every tap, using the width captured in onWindowFocusChanged.
		mtitlePopupWindow = new MtitlePopupWindow(this, width, R.layout.title_popupwindow_white, R.layout.popupwindow_item_black);
		mtitlePopupWindow.changeData(Arrays.asList(storeNameArray));

		mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
			@Override
			public void onPopupWindowItemClick(int position) {
				// The position indexes all four parallel arrays, which share the order of
				// storeNameArray given to changeData.
				giftIdSubmit = giftIdArray[position];
				storeId =  storeIdArray[position];
				mTxtAddress.setText(storeNameArray[position]);
				if ("0".equals(storeNumArray[position])) {
					// Choosing a store with "0" stock also resets storeNum to 0, so exchange, cart
					// and the plus button refuse afterwards.
					storeNum = 0;
					mTxtInventory.setText("库存：无");
					mEdtAmount.setText("0");
					mEdtAmount.setEnabled(false);
				} else {
					try {
						storeNum = Integer.parseInt(storeNumArray[position]);
					} catch(Exception e) {
						storeNum = 0;
					}
					mTxtInventory.setText("库存：" + storeNumArray[position]);
					mAmount = 1;
					mEdtAmount.setText("1");
					mEdtAmount.setSelection(String.valueOf(mAmount).length());
					mEdtAmount.setEnabled(true);
				}
			}
		});
		// 显示popupWindow
		mtitlePopupWindow.showAsDropDown(v, 0, 14);

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// getWidth returns 0 before layout; by the time the window gains focus the view has been
		// measured, so the drop-down can match its width.
		popupWindowWidth = mLlaAddress.getWidth(); // 取得linerlayout的宽度
	}
}
