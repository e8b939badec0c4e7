/*
 * Shows the user's shopping cart as a pull-to-refresh list that loads from the server one page at
 * a time, lets the user tick rows, and sends the ticked rows to ConfirmOrderActivity. Each network
 * call goes through ApiClient with the shared handler and a message-type constant. The handler
 * uses that constant to decide which UI update to make. A refresh clears the list and reloads page
 * 1. Scrolling to the footer requests the next page. mDataList is the single list that the
 * adapter, the select-all box, the confirm button and the handler all read and change.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyShoppingCartListAdatper;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShoppingCartActivity extends BaseActivity{

	/**
	 * Used for both the first or refreshed load and each later page, so the handler treats every
	 * page reply the same way.
	 */
	public final static int DATA_LOADING = 0x001;
	/**
	 * Never passed to ApiClient; the scroll listener posts it straight to the handler, which then
	 * shows the no-more label in the footer.
	 */
	public final static int NO_DATA_LOADING = 0x002;
	public final static int DEL_SHOPPING_ITEM_REQUESTCODE = 999;//从购物车中删除礼物请求码
	public final static int DATA_DEL_SHOPPING_CART_ARTICL = 0x003;//删除购物车文章
	public final static int GET_GIFT_DATA = 0X004;
	private CheckBox mCkbCheckAll;
	private Button mBtnConfirmExchange;
	private PullToRefreshListView mPlsvShoppingCartArticle;// 用来承载购物车列表的布局文件
	private MyShoppingCartListAdatper myShoppingCartListAdatper;// 用来展示购物车列表的适配器
	private List<HashMap<String, Object>> mDataList; // 用来存放购物车列表数据

	/**
	 * Total row count reported by the last successful page reply, compared against the list size
	 * to decide whether another page exists.
	 */
	private int sum = 0;
	/**
	 * Page number of the last page requested; set to 1 on refresh, raised before each scroll load
	 * and lowered again if that load fails.
	 */
	private int page;
	/**
	 * True while a scroll-triggered page request is awaiting its reply.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Footer row that shows loading or no-more text under the list; a refresh removes it and the
	 * handler puts it back when a reply arrives.
	 */
	private View lv_footer;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopping_cart);
		init();
	}

	/**
	 * initComponent must run before initListener, because the listeners are attached to the views
	 * it looks up; the refresh is triggered only after the refresh listener is registered.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
		mPlsvShoppingCartArticle.clickRefresh();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_shopping_cart), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}


	private void initComponent() {
		mCkbCheckAll = (CheckBox) findViewById(R.id.ckb_check_all);// 全选的checkbox
		mBtnConfirmExchange = (Button)findViewById(R.id.btn_confirm_exchange);

		// Inflated with no parent because the list attaches it as a footer view.
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView)lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar)lv_footer.findViewById(R.id.listview_foot_progress);
		mPlsvShoppingCartArticle = (PullToRefreshListView) findViewById(R.id.plsv_shopping_cart_article);
		mDataList = new ArrayList<HashMap<String, Object>>();
		myShoppingCartListAdatper = new MyShoppingCartListAdatper(
				MyShoppingCartActivity.this, mDataList, mCkbCheckAll);
		// The footer is added before setAdapter, as older ListView versions only accept footers
		// added before the adapter is set.
		mPlsvShoppingCartArticle.addFooterView(lv_footer);
		mPlsvShoppingCartArticle.setAdapter(myShoppingCartListAdatper);

	}

	private void initListener() {
		mPlsvShoppingCartArticle
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshGetShoppingCartListFromSer();
					}
				});
		
		mPlsvShoppingCartArticle.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				mPlsvShoppingCartArticle.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mPlsvShoppingCartArticle.onScrollStateChanged(view, scrollState);
				// While a page request is in flight, no further page is requested, so a second
				// scroll cannot skip a page.
				if (isLoadingMore) {
					return;
				}

				// With no rows loaded there is nothing to page through, and the footer text is
				// left unchanged.
				if (!mDataList.isEmpty()) {
					boolean scrollEnd = false;
					try {
						// getPositionForView gives an invalid position when the footer is
						// detached, for example after a refresh removed it, so that case does not
						// count as scrolled to the end.
						if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}					
					Logger.v("GetShoppingCartListData", "sumappoint---->" + sum + "/appointcount---->"+ mPlsvShoppingCartArticle.getCount());
					// The list count includes extra non-data views, so two are subtracted before
					// comparing with the server total; e.g. 10 rows give a count of 12, and
					// 12-2=10 < 25 means another page is fetched.
					if(scrollEnd && mPlsvShoppingCartArticle.getCount()-2 < sum){
						isLoadingMore = true;
						page++;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						getShoppingCartListFromSer(page,DATA_LOADING);
					}else{
						// Any other scroll-state change that does not load a page, whether short
						// of the end or with everything loaded, shows the no-more label.
						handler.sendEmptyMessage(NO_DATA_LOADING);
					}
				}
			}
		});
		mCkbCheckAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter was also given this checkbox, but here the flag is written into
				// every row's map so that the rows redraw to match it.
				if (mCkbCheckAll.isChecked()){// 要把数据源中存入选中状态
					for (int i = 0; i < mDataList.size(); i++) {
						HashMap<String, Object> map = mDataList.get(i);
						map.put("isSelect", true);
					}
					myShoppingCartListAdatper.notifyDataSetChanged();
				} else {
					for (int i = 0; i < mDataList.size(); i++) {
						HashMap<String, Object> map = mDataList.get(i);
						map.put("isSelect", false);
					}
					myShoppingCartListAdatper.notifyDataSetChanged();
				}
			}
		});
		
		mBtnConfirmExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> storeNameList = new ArrayList<String>();
				ArrayList<String> giftImgList = new ArrayList<String>();
				ArrayList<String> giftIdList = new ArrayList<String>();
				ArrayList<String> giftNumList = new ArrayList<String>();
				ArrayList<String> storeIdList = new ArrayList<String>();
				ArrayList<String> integralList = new ArrayList<String>();
				/** 商品名称，商品ID，运费 */
				ArrayList<String> giftNameList = new ArrayList<String>();
				ArrayList<String> idList = new ArrayList<String>();
				ArrayList<String> deliverFeeList = new ArrayList<String>();
				ArrayList<String> deliveryEnableList = new ArrayList<String>();
				// The lists are filled in the same loop, so index i in each one refers to the same
				// selected row; the store-name check below depends on that alignment.
				for (int i = 0; i < mDataList.size(); i++) {
					// Unboxing is safe because every loaded row gets isSelect set to false when
					// its page arrives.
					if ((Boolean) mDataList.get(i).get("isSelect")) {
						String giftImg = (String) mDataList.get(i).get("img");
						giftImgList.add(giftImg);
						String giftId = (String) mDataList.get(i).get("giftId");
						giftIdList.add(giftId);
						String giftName = (String) mDataList.get(i).get("giftName");
						giftNameList.add(giftName);

						String giftNum = (String) mDataList.get(i).get("quantity");
						giftNumList.add(giftNum);
						String storeId = (String) mDataList.get(i).get("storeId");
						storeIdList.add(storeId);
						// The key is spelled "stroeName" and must match the keys in the row maps.
						String storeName = (String) mDataList.get(i).get("stroeName");
						storeNameList.add(storeName);
						String integral = (String) mDataList.get(i).get("integral");
						integralList.add(integral);
						String id = (String) mDataList.get(i).get("id");
						idList.add(id);

						String deliverFee = (String) mDataList.get(i).get("deliverFee");
						deliverFeeList.add(deliverFee);
					}
				}
				// Checked after the loop, so an empty cart and a cart with nothing ticked produce
				// different messages.
				if(mDataList.size() == 0){
					NoticeUtils.showToast(MyShoppingCartActivity.this, "亲,购物车还没物品哦！赶紧去添加一个吧！");
					return;
				}
				if(giftIdList.size() != 0){
					for(int i = 0;i<storeNameList.size();i++){
						// An empty store name stops the whole checkout and names the first
						// affected item, using the aligned giftNameList entry.
						if("".equals(storeNameList.get(i))){
							NoticeUtils.showToast(MyShoppingCartActivity.this, "亲,"+giftNameList.get(i)+"门店不存在,请重新选择门店!");
							return;
						}
					}
					Intent intent = new Intent(MyShoppingCartActivity.this,ConfirmOrderActivity.class);
					intent.putExtra("storeNameList", storeNameList);
					intent.putExtra("giftImgList", giftImgList);
					intent.putExtra("giftIdList", giftIdList);
					intent.putExtra("giftNumList", giftNumList);
					intent.putExtra("storeIdList", storeIdList);
					intent.putExtra("integralList", integralList);
					intent.putExtra("giftNameList",giftNameList);
					intent.putExtra("idList",idList);
					intent.putExtra("entry","ShoppingCart");
					intent.putExtra("deliverFeeList",deliverFeeList);
					// Sent as a fixed string rather than taken from the rows.
					intent.putExtra("deliveryEnable","true");
					startActivity(intent);
				}else{
					NoticeUtils.showToast(MyShoppingCartActivity.this, "亲,您还没选中物品哦！");
					return;
				}
			}
		});
	}

	/**
	 * Removes the footer and empties the list before asking for page 1, so rows from the old load
	 * are never mixed with the new one.
	 */
	private void refreshGetShoppingCartListFromSer() {
		mPlsvShoppingCartArticle.removeFooterView(lv_footer);
		page = 1;
		mDataList.clear();
		myShoppingCartListAdatper.notifyDataSetChanged();
		getShoppingCartListFromSer(page,DATA_LOADING);
	}
	
	/**
	 * @param pageNo  当前页数
	 * @Description 购物车数据请求
	 */
	private void getShoppingCartListFromSer(int pageNo, int messageType) {
        ApiClient.getInstance(this).getShoppingCartListRequest(pageNo,handler,messageType);
	}
	
	/**
	 * @param articleId  需要删除的购物车文章
	 * @Description 删除购物车文章请求
	 */
	private void delShoppingCartArticleForSer(String articleId, int messageType) {
        ApiClient.getInstance(this).getDelShoppingCartArticleResult(articleId,handler,messageType);
	}
	
	/**
	 * Runs on the main thread and reacts to ApiClient replies (RESPONSE_MESSAGE, with a ReturnData
	 * as obj) and to NO_DATA_LOADING; each reply is routed by the message type that was passed
	 * with its request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:// 网络请求返回数据处理
				ReturnData returnData = (ReturnData)msg.obj;
				// NET_UNUSED and FAILED are handled alike: loading state is reset and the server's
				// message is shown.
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){
					switch (returnData.getMessageType()) {
					case MyShoppingCartActivity.DATA_LOADING://第一次加载或者刷新请求网络数据返回
						// Puts back the footer that a refresh removed, without adding it a second
						// time.
						if(mPlsvShoppingCartArticle.getFooterViewsCount() <= 0 ){
							mPlsvShoppingCartArticle.addFooterView(lv_footer);
						}
						// Undoes the page increment made by the scroll listener, so the next
						// scroll retries the same page; e.g. a failure while fetching page 3
						// leaves page at 2.
						if (isLoadingMore && page > 1) {
							page--;
						}
						isLoadingMore = false;
						mPlsvShoppingCartArticle.onRefreshComplete();
						lv_foot_more.setText(returnData.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
						break;
					case MyShoppingCartActivity.DATA_DEL_SHOPPING_CART_ARTICL:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					case MyShoppingCartActivity.GET_GIFT_DATA:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				}else if(returnData.getIssucess() == ReturnData.SUCCESS){
				    // Taken before the switch and used only by the page-load case; the gift-detail
				    // case reads getData again.
				    List<HashMap<String,Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case MyShoppingCartActivity.DATA_LOADING://第一次加载或者刷新请求网络数据返回
						if(mPlsvShoppingCartArticle.getFooterViewsCount() <= 0 ){
							mPlsvShoppingCartArticle.addFooterView(lv_footer);
						}

						isLoadingMore = false;
						// Throws NumberFormatException if the total is not a plain integer.
						sum =  Integer.parseInt(returnData.getTotal());
						mDataList.addAll( temp);
						// Resets the flag on every row, including rows from earlier pages, so
						// loading a page clears all earlier selections.
						for (int i = 0; i < mDataList.size(); i++) {
							mDataList.get(i).put("isSelect", false);
						}
						mPlsvShoppingCartArticle.onRefreshComplete();
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress.setVisibility(View.GONE);
						myShoppingCartListAdatper.notifyDataSetChanged();
						break;
					case MyShoppingCartActivity.DATA_DEL_SHOPPING_CART_ARTICL:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					case MyShoppingCartActivity.GET_GIFT_DATA:
						NoticeUtils.hideDialog();
						// Only the first row of the reply is used; its fields are copied one by
						// one into extras for the detail screen.
						String giftId = (String) returnData.getData().get(0).get("id");
						String giftSerial = (String) returnData.getData().get(0).get("giftSerial");
						String giftCateId = (String) returnData.getData().get(0).get("giftCateId");
						String giftName = (String) returnData.getData().get(0).get("giftName");
						String giftPrice = (String) returnData.getData().get(0).get("giftPrice");
						String giftSpecification = (String) returnData.getData().get(0).get("giftSpecification");
						String giftDetail = (String) returnData.getData().get(0).get("giftDetail");
						String giftIntegral = (String) returnData.getData().get(0).get("giftIntegral");
						String view = (String) returnData.getData().get(0).get("view");
						String collection = (String) returnData.getData().get(0).get("collection");
						String salesnum = (String) returnData.getData().get(0).get("salesnum");
						String thumbRelativePath = (String) returnData.getData().get(0).get("thumbRelativePath");
						String thumbAbsolutePath = (String) returnData.getData().get(0).get("thumbAbsolutePath");
						String onShelve = (String) returnData.getData().get(0).get("onShelve");
						String recommendable = (String) returnData.getData().get(0).get("recommendable");
						String deliverFee = (String) returnData.getData().get(0).get("deliverFee");
						String remark = (String) returnData.getData().get(0).get("remark");
						String sortnum = (String) returnData.getData().get(0).get("sortnum");
						String deletable = (String) returnData.getData().get(0).get("deletable");
						String deliveryEnable = (String) returnData.getData().get(0).get("deliveryEnable");
						Intent itt = new Intent(MyShoppingCartActivity.this,EntityDetailsIntroduceActivity.class);
						itt.putExtra("giftId", giftId);
					    itt.putExtra("giftSerial", giftSerial);
					    itt.putExtra("giftCateId", giftCateId);
					    itt.putExtra("giftName", giftName);
					    itt.putExtra("giftPrice", giftPrice);
					    itt.putExtra("giftSpecification", giftSpecification);
					    itt.putExtra("giftDetail", giftDetail);
					    itt.putExtra("giftIntegral", giftIntegral);
					    itt.putExtra("view", view);
					    itt.putExtra("collection", collection);
					    itt.putExtra("salesnum", salesnum);
					    itt.putExtra("thumbRelativePath", thumbRelativePath);
					    itt.putExtra("thumbAbsolutePath", thumbAbsolutePath);
					    itt.putExtra("onShelve", onShelve);
					    itt.putExtra("recommendable", recommendable);
						itt.putExtra("deliverFee", deliverFee);
						itt.putExtra("remark", remark);
						itt.putExtra("sortnum", sortnum);
						itt.putExtra("deletable", deletable);
						itt.putExtra("deliveryEnable", deliveryEnable);
					    startActivity(itt); // 跳转到商品详情页
						break;
					}
				}
				break;
			// Needs no network reply; it only updates the footer.
			case MyShoppingCartActivity.NO_DATA_LOADING:
				lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when the launched screen returned RESULT_OK for the delete request code.
		if (requestCode == MyShoppingCartActivity.DEL_SHOPPING_ITEM_REQUESTCODE&& resultCode == RESULT_OK) {
			// The position arrives as a string extra and indexes mDataList as it stands now.
			int position = Integer.parseInt(data.getStringExtra("position"));
			NoticeUtils.showDialog(MyShoppingCartActivity.this,null, R.string.load_ing);
			// The id is read before the row is removed; the reply only hides the dialog and shows
			// a toast.
			delShoppingCartArticleForSer(((String) mDataList.get(position).get("id")), DATA_DEL_SHOPPING_CART_ARTICL);
			// The row is removed at once, without waiting for the server's reply, so a failed
			// delete leaves it missing from the list until the next refresh.
			mDataList.remove(position);
			myShoppingCartListAdatper.notifyDataSetChanged();
		}
	}

	/**
	 * @param giftId  礼物id
	 * @Description 礼物详情数据请求
	 */
	private void getGiftDataForSer(String giftId, int messageType) {
		// The loading dialog stays up until the GET_GIFT_DATA reply arrives, because the handler
		// hides it in both the success and failure branches.
		NoticeUtils.showDialog(this,null, R.string.load_ing);
		ApiClient.getInstance().getGiftDataRequest(giftId,handler,messageType);
	}
}
