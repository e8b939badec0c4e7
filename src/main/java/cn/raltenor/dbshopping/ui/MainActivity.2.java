package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.MyMainNewsListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UMengSharedUtil;
import cn.raltenor.dbshopping.widget.MtitlePopupWindow;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.ScrollLayout;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity{
	
	/* 首页标题，显示门店信息 */
	private String mainTitle;
	// 精品推荐
	private ListView lv_news;
	private List<HashMap<String, Object>> newsData;
	private MyMainNewsListAdapter newsListAdapter;
	private Handler handlerMain;
	private LinearLayout qzyl_ll2;// 首页轮播广告下边的第2条图文Tab栏
	private TextView qzyl_tv;// 首页轮播广告下边的第2条图文Tab的播报文字
	private TextView dbctg_tv;
	private ImageView qzyl_iv;
	private ImageView dbctg_iv;
	/* 轮播广告布局框定义 */
	private LinearLayout frm_dbctg_ll;
	private LinearLayout frm_dbctg_ll1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		if (null != umengSharedUtil) {
			UMSsoHandler ssoHandler = umengSharedUtil.getmController().getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 0) {
			Bundle bundle_qrcode = data.getExtras();
			String scanResult = bundle_qrcode.getString("result");
			NoticeUtils.showToast(MainActivity.this, "二维码扫描结果:" + scanResult);
		}
		/* 成功登录后,切换到会员页 */
		if (resultCode == RESULT_OK && requestCode == 1) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
		}
		/* 显示系统未读信息的总数 */
		if (resultCode == RESULT_OK && requestCode == 2) {
			// A missing extra counts as 0, which hides the unread counter.
			mNotReadMessageSums = data.getIntExtra("NotReadMessageSums", 0);
			Logger.v("MessageSums", "---------mNotReadMessageSums-------->" + mNotReadMessageSums);
			if (mNotReadMessageSums > 0) {
				mTxtSystemMessageAmount.setText("(" + mNotReadMessageSums + ")");
			} else {
				// 如果读取到的系统信息未读总数小于等于0，则将未读消息图标隐藏
				mTxtSystemMessageAmount.setVisibility(View.INVISIBLE);
			}
		}
		/* 切换到会员页并重新检查登录状态 */
		if (resultCode == RESULT_OK && requestCode == 5) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			isAlreadyLogin();
		}
		if (resultCode == RESULT_OK && requestCode == 6) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			isAlreadyLogin();
		}
		if (resultCode == RESULT_OK && requestCode == 7) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			mTxtMyEastCoin.setText("我的东币：" + data.getStringExtra("DBSum"));
			mTxtWithGiftCouponsAmount.setText(getString(R.string.the_card_integral1) + data.getStringExtra("IntegralSum"));
		}
		if (resultCode == RESULT_OK && requestCode == 8) {
			Bundle bundle = data.getBundleExtra("bundle");
			if (bundle != null) {
				Bitmap photo = bundle.getParcelable("data");
				// The avatar always goes to the same file name. Any old copy is deleted and the
				// bitmap is written at JPEG quality 100 before its path is uploaded. If writing
				// fails, the upload is still attempted with that path.
				String facePath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
				File f = new File(facePath);
				if (f.exists()) {
					f.delete();// 如果头像文件存在，则删除该文件
				}
				try {
					photo.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(facePath));
				} catch (Exception e) {
					e.printStackTrace();
				}
				/* 将拍摄的头像显示出来 */
				mLayoutMemberImgUserHead.setImageBitmap(photo);
				/* 上传头像到服务器 */
				ApiClient.getInstance(this).uploadImageMethod(facePath, mHandlerMember, 5);
			}
		}
		/* 处理清理缓存成功后的返回，更新缓存大小值 */
		if (requestCode == 9 && resultCode == RESULT_OK) {
			// 强制刷新缓存的值
			mTxtCacheSize.setText(AppManager.getAppManager().getCacheFileSize() + "M");
		}
		// Result 10 returns to the home screen.
		if(requestCode == 10  && resultCode == RESULT_OK){
			mScrollLayout.snapToScreen(0);
			setCurPoint(0);
		}
		/**选择门店后，切换门店*/
		if (requestCode == 501 && resultCode ==502) {
			// Compare the returned id before storeSelectedId is overwritten below. On a store
			// change, clearing the appointment list and resetting dataAppointLoading satisfies the
			// empty-and-idle check on the campaign tab, so its list reloads for the new store.
			if (!data.getStringExtra("storeSelectedId").equals(storeSelectedId)) {
				dataCampaignAppoint.clear();
				dataAppointLoading = false;
				campaignAppointListAdapter.notifyDataSetChanged();
			}
			mainTitle = data.getStringExtra("storeSelectedName");
			storeSelectedId = data.getStringExtra("storeSelectedId");
            mTxtLeft.setText(mainTitle);
		}
	}



	/**
	 * 初始化首页主体部分数据，包括轮播图片、精品推荐数据
	 */
	private void initMainPageData() {
		// initMainComponent sets mainTitle, which initMainTitle then displays.
		initMainComponent();//获取首页门店组件
		initMainTitle();
		initMainListener();
		getTopImage4(6);//轮播图片
		getMainNews();//精品推荐
	}
	
	
	/**
	 * 首页顶部标题部分
	 */
	private void initMainTitle() {
		mHeadLayout.setVisibility(View.VISIBLE);
		mTxtLeft.setText(mainTitle);
		mTxtLeft.setVisibility(View.VISIBLE);
		mImgLeft.setBackgroundResource(R.drawable.store_arrow);
		mImgLeft.setVisibility(View.VISIBLE);
		mTxtTitle.setText("");
		mTxtTitle.setVisibility(View.GONE);
		mImgCenter.setBackgroundResource(R.drawable.ic_main_homepage_title);
		mImgCenter.setVisibility(View.VISIBLE);
		mTxtRight.setText(mainTitle);
		mTxtRight.setVisibility(View.INVISIBLE);
		mImgRight.setVisibility(View.GONE);
		mImgLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// With no store list yet, the selector is not opened. The location service is
				// started only if it is not already running, the title falls back to the default
				// and a loading dialog is shown.
				if (items == null) {
					boolean isRunning=isServiceRunning();
					if (!isRunning) {
						//打开定位服务
						startService(locationServices);
						mainTitle = getString(R.string.main_header_title);
						mTxtLeft.setText(mainTitle);
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
					}
					return;
				}
				intentMainStoreSelected.setClass(MainActivity.this, SelectStoreActivity.class);
				startActivityForResult(intentMainStoreSelected,501);
			}
		});
		mTxtLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (items == null) {
					boolean isRunning=isServiceRunning();
					if (!isRunning) {
						startService(locationServices);
						mainTitle = getString(R.string.main_header_title);
						mTxtLeft.setText(mainTitle);
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
					}
					return;
				}
				intentMainStoreSelected.setClass(MainActivity.this, SelectStoreActivity.class);
				startActivityForResult(intentMainStoreSelected,501);
			}
		});
	}
	
	/**
	 * 门店选择下拉框
	 */
	private void initPopupWindow(View v, int popupWindowWidth) {
		// items must be non-null, and itemsId must be parallel to it, since a clicked position
		// indexes both arrays.
		mtitlePopupWindow = new MtitlePopupWindow(this, popupWindowWidth, R.layout.title_popupwindow,R.layout.popupwindow_item);
		mtitlePopupWindow.changeData(Arrays.asList(items));
		mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
			
			@Override
			public void onPopupWindowItemClick(int position) {
				// Same store-switch rule as the 501 result: compare before storeSelectedId is
				// replaced, then clear appointments so the campaign tab reloads them.
				if (!itemsId[position].equals(storeSelectedId)) {
					dataCampaignAppoint.clear();
					dataAppointLoading = false;
					campaignAppointListAdapter.notifyDataSetChanged();
				}
				mainTitle = items[position];
				storeSelectedId = itemsId[position];
				mTxtLeft.setText(mainTitle);
			}
		});
		
		// Drops down 14 px below the clicked view with no horizontal shift.
		mtitlePopupWindow.showAsDropDown(v, 0, 14);
	}
	
	/**
	 * 初始化绑定到页面控件上的组件
	 */
	private void initMainComponent() {
		handlerMain = new HandlerMain();
		// For the "nogps" entry the store name, id and both store arrays come from the launching
		// intent. Otherwise only the default title is set here, and items keeps whatever value it
		// already had.
		if (entry != null && "nogps".equals(entry)) {
			mainTitle = getIntent().getStringExtra("storeSelectedName");
			storeSelectedId = getIntent().getStringExtra("storeSelectedId");
			items = getIntent().getStringArrayExtra("stores");
			itemsId = getIntent().getStringArrayExtra("storesid");
		} else {
			mainTitle = getString(R.string.main_header_title);
		}
		mMemberSignIn = (LinearLayout)findViewById(R.id.fram_main_lly_member_sign_in);//会员签到
		mLottery = (LinearLayout)findViewById(R.id.lottery_layout);//幸运大转盘
		mTourist = (LinearLayout)findViewById(R.id.fram_main_lly_tourist_entrance);//游客入口
		memberCard = (LinearLayout)findViewById(R.id.fram_main_lly_membercards);//会员卡     
		mDBChanged=(LinearLayout)findViewById(R.id.fram_main_lly_member_points);//东币兑换
		mIntegralChanged=(LinearLayout)findViewById(R.id.fram_main_lly_credits_exchange);//积分兑换
		mIntegralGram=(LinearLayout)findViewById(R.id.frm_main_play_game_integral);//游戏
		frm_dbctg_ll = (LinearLayout)findViewById(R.id.frm_dbctg_ll);
		frm_dbctg_ll1 = (LinearLayout)findViewById(R.id.frm_dbctg_ll1);
		qzyl_iv =(ImageView)findViewById(R.id.qzyl_iv);
		dbctg_iv =(ImageView)findViewById(R.id.dbctg_iv);
		qzyl_tv = (TextView)findViewById(R.id.qzyl_tv);
		dbctg_tv = (TextView)findViewById(R.id.dbctg_tv);
		qzyl_ll2=(LinearLayout)findViewById(R.id.qzyl_ll2);
		mAppoint=(LinearLayout)findViewById(R.id.fram_main_appoint_ll);
		mCardChecked=(LinearLayout)findViewById(R.id.fram_main_cardchecked_ll);
		lv_news = (ListView) findViewById(R.id.lv_news);
		newsData = new ArrayList<HashMap<String, Object>>();
		newsListAdapter = new MyMainNewsListAdapter(MainActivity.this, newsData);
		lv_news.setAdapter(newsListAdapter);
		setListViewHeightBasedOnChildren(lv_news);
		//不让edittext在刚进Activity就弹出输入法
		mTxtLeft.setFocusable(true);
		mTxtLeft.setFocusableInTouchMode(true);
		mTxtLeft.requestFocus();
	}
	
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Each item's measured height plus one divider between each pair. For example, 3 rows of
		// 50 px with a 2 px divider give 150 + 2 * 2 = 154 px.
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	
	/**
	 * 实现ScrollLayout滚屏的效果
	 */
	private void initPageScroll() {
		mScrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		mScrollLayout.setIsScroll(false);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linearlayout_footer);
		mViewCount = mScrollLayout.getChildCount();
		mButtons = new RadioButton[mViewCount];
		mLinearLayouts = new LinearLayout[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			// Tab i is the child at index i*2 of the footer (0, 2, 4, ...), with its RadioButton
			// as that child's first child. There is one tab per screen of mScrollLayout.
			mLinearLayouts[i] = (LinearLayout)linearLayout.getChildAt(i*2);//获取底部Tab布局控件
			mButtons[i] = (RadioButton) ((LinearLayout)linearLayout.getChildAt(i*2)).getChildAt(0);
			// The tag stores the screen index, which the click listener reads back.
			mLinearLayouts[i].setTag(i);
			mButtons[i].setChecked(false);
			mLinearLayouts[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Tapping the current tab has no extra action; it only snaps to that screen
					// again.
					int pos = (Integer)v.getTag();
					if (mCurSel == pos) {
						switch (pos) {
						default:
							break;
						}
					}
					mScrollLayout.snapToScreen(pos);
				}
			});
		}
		// The first screen starts selected, and every other button was unchecked in the loop.
		mCurSel = 0;
		mButtons[mCurSel].setChecked(true);
		// setCurPoint runs after the switch, so inside it mCurSel still holds the tab being left.
		// Case 2 relies on this to check login only when arriving from another tab.
		mScrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {
			@Override
			public void OnViewChange(int viewIndex) {
				switch (viewIndex) {
				case 0:
					initMainTitle();
					break;
				case 1:
					initTitle_Brand();
					if (storeSelectedId==null) {
					mLlaBrandEntirety.setVisibility(View.GONE);
					mTxtRemindNotData.setVisibility(View.VISIBLE);
					} else{
					// originalStoreId remembers the last store whose brand data was requested. It
					// is updated before the requests, so returning to this tab with the same store
					// sends no new request.
					if (!storeSelectedId.equals(originalStoreId)) {
						//如果当前请求的门店ID，不等于上一次请求的门店ID，进行请求获取品牌楼层信息和品牌介绍信息
						originalStoreId = storeSelectedId;
						//显示加载中对话框
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
						//调用服务获取楼层对应的品牌信息
						getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, 1);
						//获取其他的品牌介绍信息
						getBrandIntroduceListForSer_Brand(storeSelectedId, mHandler_Brand, 6);
						mTxtFloor.setText("楼层");
						mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
						// setCompoundDrawables draws nothing without bounds, so each drawable gets
						// bounds before it is set. All three come from the same resource, so
						// borrowing floor_nav_up's size gives the same result.
						mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
						mTxtClassify.setText("分类");
						mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
						mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
						mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
						mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
					}
					}
					break;
				case 2:
					if (mCurSel != 2) {
						isAlreadyLogin();//是否已经登录
					}
					break;
				case 3:
					initCampaignTitle();
					// News loads only when empty, not already loading and beLoadNews is set.
					if(dataCampaignNews.size() == 0 && !dataNewsLoading && beLoadNews){
						campaign_news_pull_listview.clickRefresh();
					}
					// Appointments load only when dataAppointPageFront is set, the list is empty
					// and no load is running.
					if(dataAppointPageFront && dataCampaignAppoint.size() == 0 && !dataAppointLoading){
						campaign_appoint_pull_listview.clickRefresh();
					}
					break;
				case 4:
					initMoreTitle();
					mTxtCacheSize.setText(AppManager.getAppManager().getCacheFileSize() + "M");
					break;
				default:
					break;
				}
				setCurPoint(viewIndex);
			}
		});
	}
	/**
	 * 设置当前底部点的位置
	 */
	private void setCurPoint(int index) {
		// Indexes outside 0..mViewCount-1, or the tab already selected, leave the buttons
		// unchanged.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		 }
		mButtons[mCurSel].setChecked(false);
		mButtons[index].setChecked(true);
		mCurSel = index;
	}
	private boolean beLoadNews = true;
	private PullToRefreshListView campaign_news_pull_listview;
	private List<HashMap<String, Object>> dataCampaignNews;
	private int mCurSel,mViewCount;
	private RadioButton[] mButtons;
	private LinearLayout mLinearLayouts[];	
	/* 会员操作模块中的成员属性定义 */
	private int mNotReadMessageSums;// 存放未读信息总数
	private LinearLayout mMemberSignIn;
	private LinearLayout mLottery;
	private LinearLayout mTourist;   
	private LinearLayout memberCard;// 会员卡
	private LinearLayout mDBChanged;
	private LinearLayout mIntegralChanged;
	private LinearLayout mIntegralGram;
	private LinearLayout mAppoint;
	private LinearLayout mCardChecked;
	
	/*会员中心 Handler 信息返回*/
	private Handler_Member mHandlerMember;
	private TextView mTxtMyEastCoin;
	private ScrollLayout mScrollLayout;
	private String entry;
	private LinearLayout mLlaBrandEntirety;
	private TextView mTxtRemindNotData;
	/* 品牌商品界面各控件定义 */
	private TextView mTxtFloor;
	private TextView mTxtClassify;
	private TextView mTxtSort;
	private Intent intentMainStoreSelected;
	private MtitlePopupWindow mtitlePopupWindow;
	private String storeSelectedId;
	private String originalStoreId;
	private String[] items;
	private String[] itemsId;
	private Handler_Brand mHandler_Brand;
	private ImageView mImgLeft;
	private TextView mTxtTitle;
	private ImageView mImgCenter;
	private TextView mTxtRight;
	private ImageView mImgRight;
	private LinearLayout mHeadLayout;
	private TextView mTxtLeft;
	private TextView mTxtSystemMessageAmount;
	private TextView mTxtWithGiftCouponsAmount;
	private ImageView mLayoutMemberImgUserHead;
	private TextView mTxtCacheSize;
	private UMengSharedUtil umengSharedUtil;
	/* 活动中心各控件定义 */
	private List<HashMap<String, Object>> dataCampaignAppoint;
	private PullToRefreshListView campaign_appoint_pull_listview;
	private CampaignAppointListAdapter campaignAppointListAdapter;
	private boolean dataAppointPageFront;
	private boolean dataNewsLoading;
	private boolean dataAppointLoading;
	private Intent locationServices;
}
