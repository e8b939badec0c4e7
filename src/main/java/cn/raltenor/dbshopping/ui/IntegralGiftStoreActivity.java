/*
 * Shows two paged lists in one screen, gift vouchers and physical items, switched by two tabs, and
 * loads both from the server through ApiClient. Each request passes the shared handler plus a
 * message-type constant; the handler reads that type back from ReturnData to decide which list,
 * page counter and footer to update. Scrolling to a list's footer requests the next page, and
 * pulling to refresh resets that list to page 1. The first successful item load also fetches the
 * item categories once; these, plus fixed sort labels, fill the category and sort popups, whose
 * picks set the filter fields used by every later item request and reload the item list.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.EntityExchangeListAdapter;
import cn.raltenor.dbshopping.adapter.PrivilegeExchangeListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.EntityChangeIntroducePopupWindow;
import cn.raltenor.dbshopping.widget.EntityChangeIntroducePopupWindow.OnPopupWindowClickListener;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @tab 积分商城  礼品兑换列表，实物兑换列表
 */
public class IntegralGiftStoreActivity extends BaseActivity implements OnClickListener {

	private List<HashMap<String, Object>> data; //礼品优惠券数据源
	private List<HashMap<String, Object>> dataEntity;//实物数据源
	private PullToRefreshListView mLsvGiftExchange;//礼品优惠券列表view
	private PullToRefreshListView mLsvEntityExchange;//实物列表view
	private EntityExchangeListAdapter mEntityExchangeListAdapter;//-----------实物列表adapter
	private PrivilegeExchangeListAdapter mGiftExchangeListAdapter;//-------------礼品兑换adapter
	
	private LinearLayout mLlaGiftExchange;//礼品兑换tab布局
	private TextView mTxtGiftExchange;//礼品兑换TextView
	private View mLineGiftExchange;//礼品兑换line
	
	private LinearLayout mLlaEntityExchange;//实物兑换tab布局
	private TextView mTxtEntityExchange;//实物兑换TextView
	private View mLineEntityExchange;//实物兑换line

	private View lv_footer_entity;// 刷新拉动更多（加载更多）
	private TextView lv_foot_more_entity;// 加载更多TextView
	private ProgressBar lv_foot_progress_entity;// 加载更多ProgressBar
	
	private View lv_footer;// 刷新拉动更多（加载更多）
	private TextView lv_foot_more;// 加载更多TextView
	private ProgressBar lv_foot_progress;// 加载更多ProgressBar

	/**
	 * One-based index of the last requested voucher page; set to 1 on refresh, incremented before
	 * each next-page request and stepped back on failure.
	 */
	private int page;// 当前加载第几页
	private int pageEntity;// 当前加载第几页

	/**
	 * Total voucher count reported by the server; next-page loading stops once the loaded rows
	 * reach it.
	 */
	private int sum;// 共有多少数据
	private int sumEntity;// 共有多少数据

	/**
	 * Message-type values are passed to ApiClient and come back through
	 * ReturnData.getMessageType(); the NO_DATA_* values are instead sent straight to the handler
	 * as msg.what.
	 */
	public static final int DATA_LOADING = 1;// 开始更新数据
	public static final int NO_DATA_LOADING = 2;// 不再更新数据
	
	public static final int DATA_LOADING_ENTITY = 3;// 开始更新数据
	public static final int NO_DATA_LOADING_ENTITY = 4;// 不再更新数据
	/**
	 * Tags the category request; its success fills classifyList, dataClassify and sortList.
	 */
	public static final int CATE_LOADING_ENTITY = 5;// 初始化实物分类

	/**
	 * Index 0 is always SORT_0, followed by one cateName per row of dataClassify, so a classify
	 * position p maps to dataClassify row p-1.
	 */
	private List<String> classifyList;//实物分类列表
	private List <String> sortList;//实物排序列表
	
	private TextView mTxtClassify;//分类TextView
	private TextView mTxtSort;//排序TextView
	private LinearLayout mLlaViewEntityExchange;//实物兑换layout
	//分类项列表
	private List<HashMap<String, Object>> dataClassify;
	
	private EntityChangeIntroducePopupWindow mEntityCatePopupWindow;
	/**
	 * Empty sortField, sortOrder and giftCateId mean no ordering and no category filter; all three
	 * go with every item-list request.
	 */
	private String sortField="";
	private String sortOrder="";
	private String giftCateId = "";
	/**
	 * True once categories have loaded; it stops both the category request and the loading dialog
	 * for later item requests.
	 */
	private boolean isLoadGiftCateId = false;
	/**
	 * Keeps a second scroll event from firing another next-page request before the pending one
	 * answers; the handler clears it on success or failure.
	 */
	private boolean isLoadingEntity = false;//实物下一页是否正在加载
	private boolean isLoadingGift = false;//礼券下一页是否正在加载
	public static final String SORT_0="全部";
	public static final String SORT_NUM_DESC="销量从高到低";
	public static final String SORT_NUM_ASC="销量从低到高";
	public static final String SORT_INTEGER_DESC="积分从高到低";
	public static final String SORT_INTEGER_ASC="积分从低到高";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_gift_store);
		// init wires views before listeners, so the listeners can use the lists, footers and
		// adapters; then it asks the item list to refresh, which is how the first item page gets
		// requested.
		init();
	}

	private void init() {
		
		initTitle();

		initEntityComponent();
		initGiftComponent();

		initEntityListener();
		initGiftListener();
		
		mLsvEntityExchange.clickRefresh();
	}
	
	private void initTitle() {
		// 头部标题
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.integral_gift_store), null,
				R.drawable.ic_shopping_cart, new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						UIUtils.skipIntent(IntegralGiftStoreActivity.this,
								MyShoppingCartActivity.class);
					}
				});
	}

	/**
	 * Binds the item tab views and gives the item list an adapter over dataEntity and its own
	 * footer, whose text and progress bar show paging state.
	 */
	private void initEntityComponent() {
		mLlaEntityExchange = (LinearLayout) findViewById(R.id.activity_integral_gift_store_lla_entity_exchange);
		mLsvEntityExchange = (PullToRefreshListView) findViewById(R.id.activity_integral_gift_store_lsv_entity_exchange);
		mTxtEntityExchange = (TextView) findViewById(R.id.txt_entity_exchange);
		mLineEntityExchange = findViewById(R.id.view_line_entity_exchange);
		mTxtClassify = (TextView)findViewById(R.id.txt_classify);
		mTxtSort = (TextView)findViewById(R.id.txt_sort);
		mLlaViewEntityExchange = (LinearLayout)findViewById(R.id.lla_view_entity_exchange);

		dataEntity = new ArrayList<HashMap<String, Object>>();
		// The adapter holds dataEntity itself, so the list is changed by clearing or adding to
		// that same list and then calling notifyDataSetChanged, never by replacing it.
		mEntityExchangeListAdapter = new EntityExchangeListAdapter(this,dataEntity);
		
		LayoutInflater inflater2 = getLayoutInflater();
		lv_footer_entity = inflater2.inflate(R.layout.listview_footer, null);
		lv_foot_more_entity = (TextView) lv_footer_entity
				.findViewById(R.id.listview_foot_more);
		lv_foot_progress_entity = (ProgressBar) lv_footer_entity
				.findViewById(R.id.listview_foot_progress);
		
		mLsvEntityExchange.addFooterView(lv_footer_entity);// 设置列表底部视图
		mLsvEntityExchange.setAdapter(mEntityExchangeListAdapter);
	}

	/**
	 * Does for the voucher tab what initEntityComponent does for the item tab, backed by data.
	 */
	private void initGiftComponent() {
		mLlaGiftExchange = (LinearLayout) findViewById(R.id.activity_integral_gift_store_lla_gift_exchange);
		mLsvGiftExchange = (PullToRefreshListView) findViewById(R.id.activity_integral_gift_store_lsv_gift_exchange);
		mTxtGiftExchange = (TextView) findViewById(R.id.txt_gift_exchange);
		mLineGiftExchange = findViewById(R.id.view_line_gift_exchange);
		
		data = new ArrayList<HashMap<String, Object>>();
		mGiftExchangeListAdapter = new PrivilegeExchangeListAdapter(this,data);
		
		LayoutInflater inflater = getLayoutInflater();
		lv_footer = inflater.inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer
				.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer
				.findViewById(R.id.listview_foot_progress);
		
		mLsvGiftExchange.addFooterView(lv_footer);// 设置列表底部视图
		mLsvGiftExchange.setAdapter(mGiftExchangeListAdapter);
	}
	
	private void initEntityListener(){
		mLlaViewEntityExchange.setOnClickListener(this);
		mLlaEntityExchange.setOnClickListener(this);
		
		mTxtClassify.setOnClickListener(this);
		mTxtSort.setOnClickListener(this);
		
		//滑动加载更多时调用的监听方法
		mLsvEntityExchange.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Each scroll event is passed on to the list's own onScroll and
				// onScrollStateChanged, since this listener takes the list's scroll callbacks.
				mLsvEntityExchange.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mLsvEntityExchange.onScrollStateChanged(view, scrollState);
				
				// Paging starts only once a first page has arrived and no next-page request is
				// pending.
				if(!dataEntity.isEmpty() && !isLoadingEntity){
					boolean scrollEnd = false;
					try {
						// The footer counts as reached when it is the last visible row; if it is
						// not attached, getPositionForView gives no matching position and no page
						// is requested.
						if (view.getPositionForView(lv_footer_entity) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}

					System.out.println("sumentity---->"+sumEntity+"/entitycount---->"+mLsvEntityExchange.getCount());
					// getCount() includes the row at position 0 and the footer, so subtracting 2
					// gives loaded rows. Example: sumEntity 25, 20 rows loaded, count 22, and 20 <
					// 25 requests the next page.
					if (scrollEnd && mLsvEntityExchange.getCount()-2 < sumEntity) {
						pageEntity++;
						isLoadingEntity = true;
						lv_foot_more_entity.setText(R.string.pull_to_refresh_refreshing_label);// 正在加载中
						lv_foot_progress_entity.setVisibility(View.VISIBLE);// 显示进度条
						getEntitysListFromSer(pageEntity,DATA_LOADING_ENTITY);// 获取数据
					} else {
						// Reached also when scrolling stops away from the footer, so the footer
						// text is reset to its no-more label then too.
						handler.sendEmptyMessage(NO_DATA_LOADING_ENTITY);// 停止刷新
					}
				}
				
			}
		});
		
		//点击对应的item时调用的监听方法 (position：点击选中的行数（从0开始）)
		mLsvEntityExchange.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is not a data row and the footer has no data, so both are skipped;
				// any other position p reads dataEntity row p-1.
				if (position != 0 && view != lv_footer_entity) {
					Intent it = new Intent();
					// Each field of the chosen item row is copied into the intent as a String
					// extra for EntityDetailsIntroduceActivity.
					it.putExtra("giftName", (String) dataEntity.get(position - 1).get("giftName"));
					it.putExtra("giftIntegral", (String) dataEntity.get(position - 1).get("giftIntegral"));
					it.putExtra("giftSerial", (String) dataEntity.get(position - 1).get("giftSerial"));
					it.putExtra("giftPrice", (String) dataEntity.get(position - 1).get("giftPrice"));
					it.putExtra("giftDetail", (String) dataEntity.get(position - 1).get("giftDetail"));
					it.putExtra("giftSpecification", (String) dataEntity.get(position - 1).get("giftSpecification"));
					it.putExtra("giftId", (String) dataEntity.get(position - 1).get("id"));
					it.putExtra("thumbRelativePath", (String) dataEntity.get(position - 1).get("thumbRelativePath"));
					it.putExtra("deliverFee", (String) dataEntity.get(position - 1).get("deliverFee"));
					it.putExtra("deliveryEnable", (String) dataEntity.get(position - 1).get("deliveryEnable"));
					it.setClass(IntegralGiftStoreActivity.this, EntityDetailsIntroduceActivity.class);
					startActivity(it);
				}
			}
		});
		
		//刷新时调用的监听方法
		mLsvEntityExchange.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshGetEntitysListFromSer();
			}
		});
	}
	
	private void initGiftListener(){
		mLsvGiftExchange.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mLsvGiftExchange.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mLsvGiftExchange.onScrollStateChanged(view, scrollState);
				
				// Same paging rule as the item list, using data, sum, page and lv_footer.
				if(!data.isEmpty() && !isLoadingGift){
					boolean scrollEnd = false;
					try {
						if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					
					System.out.println("sumgift---->"+sum+"/giftcount---->"+mLsvGiftExchange.getCount());
					if (scrollEnd && mLsvGiftExchange.getCount()-2 < sum) {
						page++;
						isLoadingGift = true;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);// 正在加载中
						lv_foot_progress.setVisibility(View.VISIBLE);// 显示进度条
						getGiftListFromSer(page,DATA_LOADING);// 获取数据
					} else {
						handler.sendEmptyMessage(NO_DATA_LOADING);// 停止刷新
					}
				}
				
			}
		});
		
		//点击对应的item时调用的监听方法 (position：点击选中的行数（从0开始）)
		mLsvGiftExchange.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips position 0 and the footer; position p maps to data row p-1, whose voucher
				// fields go to PrivilegeDetailsActivity.
				if (position != 0 && view != lv_footer) {
					Intent it = new Intent();
					it.putExtra("vouchersName", (String) data.get(position - 1).get("vouchersName"));
					it.putExtra("vouchersSerial", (String) data.get(position - 1).get("vouchersSerial"));
					it.putExtra("validityStart", (String) data.get(position - 1).get("validityStart"));
					it.putExtra("validityEnd", (String) data.get(position - 1).get("validityEnd"));
					it.putExtra("giftIntegral", (String) data.get(position - 1).get("giftIntegral"));
					it.putExtra("id", (String) data.get(position - 1).get("id"));
					it.putExtra("giftDetail", (String) data.get(position - 1).get("giftDetail"));
					it.putExtra("thumbRelativePath", (String) data.get(position - 1).get("thumbRelativePath"));
					it.putExtra("vouchersPrice", (String) data.get(position - 1).get("vouchersPrice"));
					it.setClass(IntegralGiftStoreActivity.this, PrivilegeDetailsActivity.class);
					startActivity(it);
				}
			}
		});
		
		mLlaGiftExchange.setOnClickListener(this);
		
		//刷新时调用的监听方法
		mLsvGiftExchange.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshGetGiftListFromSer();
			}
		});
	}
	
	/**
	 * Removes the footer, resets to page 1 and empties the adapter before requesting, so old rows
	 * never mix with the new first page; the handler adds the footer back when the answer comes.
	 */
	private void refreshGetGiftListFromSer() {

		mLsvGiftExchange.removeFooterView(lv_footer);// 刷新时,移除原有的尾部

		page = 1;// 初始page值

		data.clear();// 清除数据源
		mGiftExchangeListAdapter.notifyDataSetChanged();// 刷新数据源
		getGiftListFromSer(page, DATA_LOADING);
	}
	
	/*
	 * @tab 从服务器获取数据
	 */
	private void getGiftListFromSer(int page,int messageType) {
		// The answer is delivered to handler as ApiClient.RESPONSE_MESSAGE carrying a ReturnData
		// tagged with messageType.
		ApiClient.getInstance(this).getGiftCertificateListRequest(page,handler,messageType);
	}
	
	/*
	 * @tab 刷新数据
	 */
	private void refreshGetEntitysListFromSer() {

		mLsvEntityExchange.removeFooterView(lv_footer_entity);// 刷新时,移除原有的尾部

		pageEntity = 1;// 初始page值

		dataEntity.clear();// 清除数据源
		mEntityExchangeListAdapter.notifyDataSetChanged();// 刷新数据源
		getEntitysListFromSer(pageEntity, DATA_LOADING_ENTITY);
	}

	/**
	 * @tab 从服务器获取礼包列表
	 */
	private void getEntitysListFromSer(int page, int messageType) {
		// The loading dialog appears only until categories load; before then, the category
		// response hides it, which the item success branch requests.
		if(!isLoadGiftCateId) {
			NoticeUtils.showDialog(this,null, R.string.load_ing);
		}
		ApiClient.getInstance(this).getGiftEntitysListRequest(sortField,sortOrder,giftCateId,page,handler,messageType);//礼包列表
	}
	
	/**
	 * @tab 从服务器获取商品分类
	 */
	private void getEntitysCateListFromSer(int page,int messageType) {
		// Called with page 1 from the first successful item load; no category paging is shown.
		ApiClient.getInstance(this).getGiftEntitysCatesListRequest(page,handler,messageType);
	}
	
	/**
	 * @tab 处理返回消息(messageType:1,礼品兑换列表;3,实物兑换列表;5,实物分类)(issucess:-1或0,失败;1,成功)
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData)msg.obj;
				
				// NET_UNUSED and FAILED are handled alike: restore the footer, end the refresh and
				// show the message both in the footer and as a toast.
				if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED){
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// The footer was removed by a refresh, so it is added back only if
						// missing, which avoids stacking a second footer.
						if(mLsvGiftExchange.getFooterViewsCount()<=0){
							mLsvGiftExchange.addFooterView(lv_footer);
						}
						isLoadingGift = false;
						// Rolls back the page counter so the next scroll retries the same page.
						// Example: page 3 fails, page becomes 2, and the next scroll requests 3
						// again; page 1 stays 1.
						if (page > 1) {
							page--;
						}
						mLsvGiftExchange.onRefreshComplete();
						lv_foot_more.setText(returnData.getMsg());
						lv_foot_progress.setVisibility(View.GONE);// 隐藏进度条
						break;
					case DATA_LOADING_ENTITY:
						if(mLsvEntityExchange.getFooterViewsCount()<=0){
							mLsvEntityExchange.addFooterView(lv_footer_entity);
						}
						isLoadingEntity = false;
						if (pageEntity > 1) {
							pageEntity--;
						}
						mLsvEntityExchange.onRefreshComplete();
						lv_foot_more_entity.setText(returnData.getMsg());
						lv_foot_progress_entity.setVisibility(View.GONE);// 隐藏进度条
						NoticeUtils.hideDialog();
						break;
					case CATE_LOADING_ENTITY:
						// Leaves the flag false, so the next successful item load asks for
						// categories again.
						isLoadGiftCateId = false;
						NoticeUtils.hideDialog();
						break;
					default:
						break;
					}
					NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
				}else if(returnData.getIssucess() == ReturnData.SUCCESS){
					// The code below relies on getData() holding a list of row maps for all
					// three message types.
					List<HashMap<String, Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						if(mLsvGiftExchange.getFooterViewsCount()<=0){
							mLsvGiftExchange.addFooterView(lv_footer);// 添加尾部视图
						}
						isLoadingGift = false;
						// The server total replaces sum on each page, so a changed total takes
						// effect at once; a total that is not a plain integer makes parseInt throw
						// NumberFormatException.
						sum = Integer.parseInt(returnData.getTotal());
						// Rows are appended, so page n extends pages 1 to n-1; a refresh has
						// already emptied the list before page 1.
						data.addAll(temp);
						mLsvGiftExchange.onRefreshComplete();
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress.setVisibility(View.GONE);// 隐藏进度条
						mGiftExchangeListAdapter.notifyDataSetChanged();// 刷新数据源
						break;
					case DATA_LOADING_ENTITY:
						if(mLsvEntityExchange.getFooterViewsCount()<=0){
							mLsvEntityExchange.addFooterView(lv_footer_entity);// 添加尾部视图
						}
						isLoadingEntity = false;
						sumEntity = Integer.parseInt(returnData.getTotal());
						dataEntity.addAll(temp);
						mLsvEntityExchange.onRefreshComplete();
						lv_foot_more_entity.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress_entity.setVisibility(View.GONE);// 隐藏进度条
						
						mEntityExchangeListAdapter.notifyDataSetChanged();// 刷新数据源
						
						// Categories are fetched only after an item page succeeds, and only until
						// one category response succeeds.
						if(!isLoadGiftCateId){
							getEntitysCateListFromSer(1,CATE_LOADING_ENTITY);
						}
						break;
					case CATE_LOADING_ENTITY:
						isLoadGiftCateId = true;
						NoticeUtils.hideDialog();
						// The category and sort lists are rebuilt from scratch on each category
						// success, so repeated loads never duplicate entries.
						dataClassify = new ArrayList<HashMap<String, Object>>();
						classifyList = new ArrayList<String>();
						sortList = new ArrayList<String>();
						classifyList.add(SORT_0);
						// Rows are copied in server order, keeping classifyList index i+1 in step
						// with dataClassify index i.
						for(int i=0;i<temp.size();i++){
							dataClassify.add(temp.get(i));
							classifyList.add((String)temp.get(i).get("cateName"));
						}
						// Sort labels are fixed; initBrandPopupWindow maps each label back to
						// sortField and sortOrder.
						sortList.add(SORT_0);
						sortList.add(SORT_NUM_DESC);
						sortList.add(SORT_NUM_ASC);
						sortList.add(SORT_INTEGER_DESC);
						sortList.add(SORT_INTEGER_ASC);
						break;
					default:
						break;
					}
				}
				break;
			// Sent from the scroll listener when no further page is needed; only the footer text
			// and progress bar change.
			case NO_DATA_LOADING:
				lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);// 没有更多数据拉了
				lv_foot_progress.setVisibility(View.GONE);// 隐藏进度条
				break;
			case NO_DATA_LOADING_ENTITY:
				lv_foot_more_entity.setText(R.string.pull_to_refresh_refreshing_label_no);// 没有更多数据拉了
				lv_foot_progress_entity.setVisibility(View.GONE);// 隐藏进度条
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * @tab 点击时调用的监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_integral_gift_store_lla_entity_exchange:
			// The item list is refreshed on tab switch only if empty, so switching tabs keeps
			// already loaded rows and paging state.
			if(dataEntity.size()==0) {
				mLsvEntityExchange.clickRefresh();
			}
			// The chosen tab gets the highlight color on its text and underline, and the other tab
			// gets the plain pair; only the chosen list is made visible.
			mTxtEntityExchange.setTextColor(Color.parseColor("#FF0206"));
			mLineEntityExchange.setBackgroundColor(Color.parseColor("#FF0206"));
			mTxtGiftExchange.setTextColor(Color.parseColor("#010101"));
			mLineGiftExchange.setBackgroundColor(Color.parseColor("#C5C5C5"));
			mLlaViewEntityExchange.setVisibility(View.VISIBLE);
			mLsvGiftExchange.setVisibility(View.GONE);
			break;
		case R.id.activity_integral_gift_store_lla_gift_exchange:
			if(data.size()==0) {
				mLsvGiftExchange.clickRefresh();
			}
			mTxtEntityExchange.setTextColor(Color.parseColor("#010101"));
			mLineEntityExchange.setBackgroundColor(Color.parseColor("#C5C5C5"));
			mTxtGiftExchange.setTextColor(Color.parseColor("#FF0206"));
			mLineGiftExchange.setBackgroundColor(Color.parseColor("#FF0206"));
			mLsvGiftExchange.setVisibility(View.VISIBLE);
			mLlaViewEntityExchange.setVisibility(View.GONE);
			break;
		case R.id.txt_classify:
			// Classify and sort popups open only after categories have loaded; until then both
			// lists are null and a toast is shown.
			if(classifyList!=null && classifyList.size()>0){
				initBrandPopupWindow(mTxtClassify, classifyList, null, 1);
			}else{
				NoticeUtils.showToast(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.txt_sort:
			if(sortList!=null && sortList.size()>0){
				initBrandPopupWindow(mTxtClassify, null, sortList, 2);
			}else{
				NoticeUtils.showToast(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * type 1 shows the first list and handles category picks; any other type shows the second list
	 * and handles sort picks. Both paths end by refreshing the item list.
	 */
	private void initBrandPopupWindow(View v, final List sortList,final List typeList,
			final int type) {
		// A new popup is built on every open, bound to both header TextViews.
		mEntityCatePopupWindow = new EntityChangeIntroducePopupWindow(this, UIUtils.getScreenWidth(this), R.layout.floor_popupwindow,
				R.layout.item_floor_popupwindow, mTxtClassify, mTxtSort);
		if(type==1){
			mEntityCatePopupWindow.changeData(sortList);
		}else{
			mEntityCatePopupWindow.changeData(typeList);
		}
		mEntityCatePopupWindow.setOnPopWindowClickListener(new OnPopupWindowClickListener() {

			@Override
			public void onPopupWindowItemClick(int position) {
				if(type==1){
					// Position 0 is the SORT_0 entry, which clears the category filter; position p
					// otherwise takes dataClassify row p-1. Example: picking position 2 uses the
					// id of dataClassify row 1.
					if(!sortList.get(position).equals(SORT_0)){
						giftCateId = (String)dataClassify.get(position-1).get("id");
					}else{
						giftCateId = "";
					}
					
					// The picked category becomes the classify label in red with the shown-arrow
					// icon, and the sort label goes back to gray with the hover icon.
					mTxtClassify.setText(""+sortList.get(position)+"");
					mTxtClassify.setTextColor(getResources().getColor(R.color.red));
					
					// setCompoundDrawables needs bounds set first, so each drawable is bounded to
					// its minimum size.
					Drawable classify_nav_up = getResources().getDrawable(
							R.drawable.sz_arrow_show);
					classify_nav_up.setBounds(0, 0, classify_nav_up.getMinimumWidth(),
							classify_nav_up.getMinimumHeight());
					mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
					
					mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
					
					Drawable sort_nav_up = getResources().getDrawable(
							R.drawable.sz_arrow_hover);
					sort_nav_up.setBounds(0, 0, sort_nav_up.getMinimumWidth(),
							sort_nav_up.getMinimumHeight());
					mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
					
				}else{
					// Matches the picked label against the sort constants: SORT_0 clears ordering,
					// sales labels use salesnum and integral labels use giftIntegral, each asc or
					// desc.
					if(typeList.get(position).equals(SORT_0)){
						sortField = "";
						sortOrder = "";
					}else if(typeList.get(position).equals(SORT_INTEGER_ASC)){
						sortField = "giftIntegral";
						sortOrder = "asc";
					}else if(typeList.get(position).equals(SORT_INTEGER_DESC)){
						sortField = "giftIntegral";
						sortOrder = "desc";
					}else if(typeList.get(position).equals(SORT_NUM_ASC)){
						sortField = "salesnum";
						sortOrder = "asc";
					}else if(typeList.get(position).equals(SORT_NUM_DESC)){
						sortField = "salesnum";
						sortOrder = "desc";
					}
					
					// Mirrors the category branch: the sort label turns red with the shown arrow
					// and the classify label resets.
					mTxtSort.setText(""+typeList.get(position)+"");
					mTxtSort.setTextColor(getResources().getColor(R.color.red));
					
					Drawable sort_nav_up = getResources().getDrawable(
							R.drawable.sz_arrow_show);
					sort_nav_up.setBounds(0, 0, sort_nav_up.getMinimumWidth(),
							sort_nav_up.getMinimumHeight());
					mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
					
					mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
					
					Drawable classify_nav_up = getResources().getDrawable(
							R.drawable.sz_arrow_hover);
					classify_nav_up.setBounds(0, 0, classify_nav_up.getMinimumWidth(),
							classify_nav_up.getMinimumHeight());
					mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
				}
				// Reloads the item list from page 1 through its refresh path, so the new filter or
				// sort applies to all loaded rows.
				mLsvEntityExchange.clickRefresh();
			}
		});
		// Drops the popup below the given anchor view with no offset.
		mEntityCatePopupWindow.showAsDropDown(v, 0, 0);
	}
}
