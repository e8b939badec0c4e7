/*
 * Shows the user's collection records as a paged pull-to-refresh list backed by server requests. A
 * pull-down, and the clickRefresh call in onCreate, clears the list and requests page 1. Scrolling
 * the footer into view requests the next page while fewer rows are shown than the server's total.
 * Every request posts its reply to one handler, which uses the message type carried in ReturnData
 * to append a page, report a deletion, or open the detail screen for a tapped record. page,
 * sumTotal and isLoadingMore are shared by the scroll listener and the handler, and the handler
 * resets them when a reply arrives.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.swipe.widget.ListViewAdapter;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectRecordActivity extends BaseActivity {

	// 获取收藏记录列表
	public static final int DATA_COLLECT_RECORD_LOADING = 1;
	// 当没有更多数据的时候
	public static final int NO_DATA_LOADING = 2;
	//删除收藏记录
	public static final int DATA_DEL_COLLECT_RECORD = 3;
	//实体详情
	public static final int  DATA_INTEGRAL_GIFT = 4;
	/**
	 * Request code whose RESULT_OK reply carries, as a string extra, the list position of a record
	 * to delete on the server and locally.
	 */
	public static final int  DEL_COLLECT_RECORD_REQUESTCODE = 999;
	/**
	 * Request code for the gift detail screen; a RESULT_OK return from it reloads the list from
	 * page 1.
	 */
	public static final int  ENTITY_DETAILS_REQUESTCODE = 998;


	private PullToRefreshListView mPlsvCollectRecord;
	/**
	 * Total record count from the latest successful page reply; paging stops once the loaded rows
	 * reach it.
	 */
	private int sumTotal;
	/**
	 * 1-based number of the last requested page; raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int page;
	/**
	 * Set when a load-more request is sent and cleared by its success or failure reply, so later
	 * scroll events send no duplicate page request.
	 */
	private boolean isLoadingMore;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	/**
	 * Footer row showing load-more state; removed while a refresh is running and re-added when the
	 * reply arrives.
	 */
	private View lv_footer;
	private List<HashMap<String, Object>> mDataList;
	/**
	 * Holds the gift detail reply; only its first row is read when the detail intent is built.
	 */
	private List<HashMap<String, Object>> mDataIntegralDataList;
	private ListViewAdapter collectRecordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_record);
		// 初始化标题栏
		initTitle();
		// 初始化组件
		initComponent();
		// 初始化监听事件
		initListener();
		// 加载数据
		mPlsvCollectRecord.clickRefresh();
	}

	 /**
	 * 初始化表题栏
	 */
	private void initTitle() {
		View viewHeader = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(viewHeader, R.drawable.arrow_left, null,
					getString(R.string.collect_record), null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null,null);

	}

	 /**
	 * 初始化组件
	 */
	private void initComponent() {
		//获取组件id
		mPlsvCollectRecord =(PullToRefreshListView)findViewById(R.id.plsv_collect_record);
		//初始化数据
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView)lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar)lv_footer.findViewById(R.id.listview_foot_progress);
		mDataList = new ArrayList<HashMap<String,Object>>();
		mDataIntegralDataList = new ArrayList<HashMap<String,Object>>();
		collectRecordAdapter = new ListViewAdapter(this, mDataList,handler);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		mPlsvCollectRecord.addFooterView(lv_footer);
		mPlsvCollectRecord.setAdapter(collectRecordAdapter);
	}

	  private void initListener() {
	        // 进行下拉刷新的操作
	        mPlsvCollectRecord
	                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
	                    @Override
	                    public void onRefresh() {
	                        refreshGetCollectRecordListFromSer();
	                    }
	                });
	        // 监听是否滑动到底
			mPlsvCollectRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
					mPlsvCollectRecord.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					mPlsvCollectRecord.onScrollStateChanged(view, scrollState);
					// A page request is already pending, so wait for its reply.
					if (isLoadingMore)
						return;
					// Nothing happens until at least one page has loaded.
					if(!mDataList.isEmpty()){
						boolean scrollEnd = false;
						// If the footer can't be located, the comparison fails or the catch keeps
						// scrollEnd false, so no page is requested.
						try {
							if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
								scrollEnd = true;
						} catch (Exception e) {
							scrollEnd = false;
						}

						Logger.v("getCollectRecordList", "sumappoint---->" + sumTotal + "/appointcount---->"
								+ mPlsvCollectRecord.getCount());

						// getCount() includes the header row at position 0 and the footer, so
						// subtracting 2 gives the loaded records: with 20 loaded and sumTotal 25,
						// 22-2=20<25 asks for the next page, while with 25 loaded paging stops.
						if (scrollEnd && mPlsvCollectRecord.getCount()-2 < sumTotal) {
							isLoadingMore = true;
							page++;
							lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
							lv_foot_progress.setVisibility(View.VISIBLE);
							getCollectRecordListFromSer(page, DATA_COLLECT_RECORD_LOADING);
						}else {
							// Every scroll-state change that starts no load, including ones away
							// from the end, resets the footer to its idle text.
							handler.sendEmptyMessage(NO_DATA_LOADING);
						}
					}
				}
			});
	        mPlsvCollectRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // 排除头部和底部视图
	                if (position !=0 && view != lv_footer) {
	                    // position-1 skips the header row to reach the mDataList index; the reply
	                    // comes back as DATA_INTEGRAL_GIFT.
	                    getIntegralGiftDataForSer((String) mDataList.get(position-1).get("giftId"), DATA_INTEGRAL_GIFT);
	                }

	            }
	        });
	    }

	private void refreshGetCollectRecordListFromSer() {
		// Without the footer the scroll listener can't match it, so no next page is requested
		// while page 1 reloads; the success or failure reply re-adds it.
		mPlsvCollectRecord.removeFooterView(lv_footer);
		page=1;
		// Clearing first means the page 1 reply is appended to an empty list.
		mDataList.clear();
		collectRecordAdapter.notifyDataSetChanged();
		getCollectRecordListFromSer(page, DATA_COLLECT_RECORD_LOADING);
	}

	//获取收藏记录列表
	private void getCollectRecordListFromSer(int page,int messsageType){
		//加载数据
		ApiClient.getInstance(this).getCollectRecordListRequest(page, handler, messsageType);
	}

	//删除收藏记录
	private void delCollectRecordItemForSer(String id,int messsageType){
		//加载数据
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The handler hides this dialog on both the success and the failure reply for
		// DATA_DEL_COLLECT_RECORD.
		ApiClient.getInstance(this).getDelCollectRecordItemResult(id, handler, messsageType);
	}

	//根据giftId从服务器获取积分礼品信息
	private void getIntegralGiftDataForSer(String id,int messsageType){
		//加载数据
		mDataIntegralDataList.clear();
		// The handler hides this dialog once the DATA_INTEGRAL_GIFT reply arrives, whether it
		// succeeded or failed.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getIntegralGiftDataResult(id, handler, messsageType);
	}

	/**
	 * Bound to the thread that creates the activity, so all list and footer updates run there;
	 * each ApiClient call posts RESPONSE_MESSAGE with a ReturnData whose message type names the
	 * request.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData ReturnDataUpdate = (ReturnData)msg.obj;
				// FAILED and NET_UNUSED go to the failure branch; any other status that isn't
				// SUCCESS is ignored.
				if(ReturnDataUpdate.getIssucess() != ReturnData.FAILED && ReturnDataUpdate.getIssucess() != ReturnData.NET_UNUSED ){
					if(ReturnDataUpdate.getIssucess() == ReturnData.SUCCESS){
						List<HashMap<String,Object>> temp = ReturnDataUpdate.getData();
						switch (ReturnDataUpdate.getMessageType()) {
						case DATA_COLLECT_RECORD_LOADING:
							// The same type serves page 1 and load-more replies, so both append to
							// mDataList.
							isLoadingMore = false;
							//add the footerView if not exists before
				            if (mPlsvCollectRecord.getFooterViewsCount() <= 0)
			                    mPlsvCollectRecord.addFooterView(lv_footer);
			                // total count of records
				            sumTotal = Integer.parseInt(ReturnDataUpdate.getTotal());
			                // add dates
			                mDataList.addAll(temp);
			                // notify and restore
			                mPlsvCollectRecord.onRefreshComplete();
			                //恢复初始状态
			               lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
			                lv_foot_progress.setVisibility(View.GONE);

				            collectRecordAdapter.notifyDataSetChanged();
				            break;
				         case DATA_DEL_COLLECT_RECORD:
								NoticeUtils.hideDialog();
								NoticeUtils.showToast(getApplicationContext(), ReturnDataUpdate.getMsg(), Toast.LENGTH_SHORT);
							break;
				         case DATA_INTEGRAL_GIFT:
				        	NoticeUtils.hideDialog();
				        	// The list was cleared when the request was sent, so index 0 is this
				        	// reply's first row.
				        	mDataIntegralDataList.addAll(temp);
							Intent it = new Intent();
				        	it.putExtra("giftName", (String) mDataIntegralDataList.get(0).get("giftName"));
				        	it.putExtra("giftIntegral", (String) mDataIntegralDataList.get(0).get("giftIntegral"));
				        	it.putExtra("giftSerial", (String) mDataIntegralDataList.get(0).get("giftSerial"));
				        	it.putExtra("giftDetail", (String) mDataIntegralDataList.get(0).get("giftDetail"));
				        	it.putExtra("giftPrice", (String) mDataIntegralDataList.get(0).get("giftPrice"));
				        	it.putExtra("giftId", (String) mDataIntegralDataList.get(0).get("id"));
				        	it.putExtra("thumbRelativePath", (String) mDataIntegralDataList.get(0).get("thumbRelativePath"));
				        	it.putExtra("giftSpecification", (String) mDataIntegralDataList.get(0).get("giftSpecification"));

				        	Logger.v("getIntegralGiftData", "---------\u6d7c\u72b2\u57cc\u6d93\u5b29\u91dc\u9423\u5c84\u6f70\u9428\u52eb\u5f2c\u93c1\ufffd--------");
				        	Logger.v("getIntegralGiftData", "giftName-------->" + (String) mDataIntegralDataList.get(0).get("giftName"));
				        	Logger.v("getIntegralGiftData", "giftIntegral-------->" + (String) mDataIntegralDataList.get(0).get("giftIntegral"));
				        	Logger.v("getIntegralGiftData", "giftSerial-------->" + (String) mDataIntegralDataList.get(0).get("giftSerial"));
				        	Logger.v("getIntegralGiftData", "giftDetail-------->" + (String) mDataIntegralDataList.get(0).get("giftDetail"));
				        	Logger.v("getIntegralGiftData", "giftPrice-------->" + (String) mDataIntegralDataList.get(0).get("giftPrice"));
				        	Logger.v("getIntegralGiftData", "id-------->" + (String) mDataIntegralDataList.get(0).get("id"));
				        	Logger.v("getIntegralGiftData", "thumbRelativePath-------->" + (String) mDataIntegralDataList.get(0).get("thumbRelativePath"));
				        	Logger.v("getIntegralGiftData", "giftSpecification-------->" + (String) mDataIntegralDataList.get(0).get("giftSpecification"));
				        	Logger.v("getIntegralGiftData", "------------------------------");
				        	it.setClass(CollectRecordActivity.this,EntityDetailsIntroduceActivity.class);
				        	startActivityForResult(it, ENTITY_DETAILS_REQUESTCODE);
				        	break;
					    default:
					 		break;
			              }
					}
				}else{
				// Every failed reply hides the loading dialog and ends with a toast of its
				// message.
				NoticeUtils.hideDialog();
           		//小于0，数据库操作失败
					 switch (ReturnDataUpdate.getMessageType()) {
					 case DATA_COLLECT_RECORD_LOADING:
						isLoadingMore = false;
						// Undoes the load-more increment so the same page is asked for next time;
						// page 1 is never lowered.
						if (page > 1)
							page--;
						// add the footerView if not exists before
				    	if(mPlsvCollectRecord.getFooterViewsCount()<=0){
				    	 mPlsvCollectRecord.addFooterView(lv_footer);
				    	}
						mPlsvCollectRecord.onRefreshComplete();
						// The failure message stays in the footer until a later scroll or reply
						// replaces it.
						lv_foot_more.setText(ReturnDataUpdate.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				NoticeUtils.showToast(getApplicationContext(), ReturnDataUpdate.getMsg(), Toast.LENGTH_SHORT);
					}
				 break;
		     // Sent by the scroll listener when no further page is requested.
		     case NO_DATA_LOADING:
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
  		if (requestCode == DEL_COLLECT_RECORD_REQUESTCODE && resultCode == RESULT_OK) {
  			// The parsed position indexes mDataList directly.
  			int position = Integer.parseInt(data.getStringExtra("position"));
  			// The id is read before remove, because removing first would shift the next row into
  			// this position.
  			delCollectRecordItemForSer((String) mDataList.get(position).get("id"), DATA_DEL_COLLECT_RECORD);
  			// The row is dropped locally without waiting for the server; the delete reply only
  			// produces a toast.
  			mDataList.remove(position);
  			collectRecordAdapter.notifyDataSetChanged();
  		}
  		if (requestCode == ENTITY_DETAILS_REQUESTCODE && resultCode == RESULT_OK) {
  			mPlsvCollectRecord.clickRefresh();
  		}
  	}
}
