/*
 * Lists the user's campaign appointments in a pull-to-refresh list that loads page by page, and
 * opens a QR detail screen for a tapped row. A refresh resets to page 1, cancels the list request
 * still held in httpHandler and reloads; scrolling the footer into view loads the next page while
 * loaded rows are below the server total. List requests and detail requests share one handler and
 * are told apart by the message type echoed in ReturnData: DATA_APPOINT_LOADING appends rows, and
 * 3 builds the detail intent. A tap stores the row's avileable and useable flags in fields, and
 * they are read when the detail reply arrives.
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
import cn.raltenor.dbshopping.adapter.MyCampaignAppointListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyInvitementActivity extends BaseActivity {
	
	private PullToRefreshListView campaign_appoint_pull_listview;
	private MyCampaignAppointListAdapter campaignAppointListAdapter;
	private List<HashMap<String, Object>> dataCampaignAppoint;
	
	private int pageAppoint;
	/**
	 * Set when a list request starts and cleared when its reply arrives, whether it succeeded or
	 * failed.
	 */
	private boolean loadingAppoint = false;//列表请求进行中
	
	private View lv_footer_appoint;//底部加载数据视图
	private TextView lv_foot_more_appoint;
    private ProgressBar lv_foot_progress_appoint;

	/**
	 * Total from the last list reply, and 0 until the first reply arrives.
	 */
	private int sumAppoint;//总条数
	public static final int DATA_APPOINT_LOADING = 1;//正常列表
	public static final int NO_DATA_LOADING_APPOINT = 2;
	/**
	 * Equals 3, the type used for detail requests; the click listener and the reply switch use the
	 * literal 3.
	 */
	public static final int NO_DATA_LOADING_APPOINT_DETAIL = 3;

	/**
	 * Handle of the latest list request; only list requests store it, so refresh and onDestroy
	 * cancel list loading only.
	 */
	private HttpHandler<String> httpHandler;
	
	/**
	 * Copied from the tapped row before the detail request and forwarded to the detail screen once
	 * its reply arrives.
	 */
	private boolean avileable = true;// 用于判定是否消费过的标记
	private boolean useable = false;// 用于判定是否过期的标记

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvitement);
		initTitle();
		initComponent();
		initListener();
		
		// Called last, once the adapter and listeners are in place.
		campaign_appoint_pull_listview.clickRefresh();
	}

	private void initTitle() {
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.my_invite), null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}
	
	private void initComponent() {
		campaign_appoint_pull_listview = (PullToRefreshListView)this.findViewById(R.id.myinvitement_pull_listview);        	
    	
    	lv_footer_appoint = this.getLayoutInflater().inflate(R.layout.listview_footer, null);
    	lv_foot_more_appoint = (TextView) lv_footer_appoint.findViewById(R.id.listview_foot_more);
    	lv_foot_progress_appoint = (ProgressBar) lv_footer_appoint.findViewById(R.id.listview_foot_progress);

    	dataCampaignAppoint = new ArrayList<HashMap<String,Object>>();
    	
    	campaignAppointListAdapter = new MyCampaignAppointListAdapter(this, dataCampaignAppoint);
    	campaign_appoint_pull_listview.addFooterView(lv_footer_appoint);
    	campaign_appoint_pull_listview.setAdapter(campaignAppointListAdapter);
	}
	
	private void initListener() {
		campaign_appoint_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {	
			@Override
			public void onRefresh() {
				refreshGetAppointListFromSer_campaign();
			}
		});
		
		//滚动监听
		campaign_appoint_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				campaign_appoint_pull_listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				campaign_appoint_pull_listview.onScrollStateChanged(view, scrollState);
				//底部加载数据
            	if(!dataCampaignAppoint.isEmpty() && !loadingAppoint){

            		boolean scrollEnd = false;  
                    try {  
                        // If getPositionForView throws, that counts as not at the end.
                        if(view.getPositionForView(lv_footer_appoint) == view.getLastVisiblePosition())  
                            scrollEnd = true;  
                    } catch (Exception e) {  
                        scrollEnd = false;  
                        
                    }
            		
                	System.out.println("sumappoint---->"+sumAppoint+"/appointcount---->"+campaign_appoint_pull_listview.getCount());
                    // Example: with sumAppoint 15 and 10 rows, getCount() is 12 and 12 - 2 = 10 <
                    // 15, so the next page loads; at 15 rows the no-more text shows. The page
                    // number goes up before the request, and a failed reply rolls it back.
                    if(scrollEnd && ( campaign_appoint_pull_listview.getCount()- 2 ) < sumAppoint ){//最后一个为footerview,所以减2
                    	pageAppoint++;
                    	lv_foot_more_appoint.setText(R.string.pull_to_refresh_refreshing_label);
                    	lv_foot_progress_appoint.setVisibility(View.VISIBLE);
                    	//加载数据
                    	getAppointListFromSer_campaign(pageAppoint, DATA_APPOINT_LOADING);
                    	
                    }else{
                    	handler.sendEmptyMessage(NO_DATA_LOADING_APPOINT);
                    }
                    
            	}
			}
		});	
		
		campaign_appoint_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the leading item, so the row index is position - 1.
				if(position !=0 && view!= lv_footer_appoint){
					
					avileable = (Boolean) dataCampaignAppoint.get(position-1).get("avileable");
					useable = (Boolean) dataCampaignAppoint.get(position-1).get("useable");
					
					// Passes the list position, not the row index;
					// getAppointDetailFromSer_campaign subtracts 1 itself.
					getAppointDetailFromSer_campaign(position, 3);
					
				}
				
			}
		});
	}
	
	/**
	 * 刷新活动预约数据
	 */
	private void refreshGetAppointListFromSer_campaign(){
		//调用数据接口
		campaign_appoint_pull_listview.removeFooterView(lv_footer_appoint);//重置Footer视图
		// Cancelling the pending list request keeps an old page from being appended after the rows
		// are cleared.
		if(httpHandler != null){
			httpHandler.cancel();
		}
		pageAppoint = 1;
		dataCampaignAppoint.clear();
		campaignAppointListAdapter.notifyDataSetChanged();

		getAppointListFromSer_campaign(pageAppoint, DATA_APPOINT_LOADING);
	}
	
	/**
	 * 获取活动预约数据
	 * @param page
	 * @param messageType
	 */
	private void getAppointListFromSer_campaign(int page, int messageType){
		// Set before the request so that a scroll during it cannot ask for another page.
		loadingAppoint = true;
		httpHandler = ApiClient.getInstance(this).getMyCampaignAppointListDataRequest(page, handler, messageType);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		httpHandler.cancel();
	}
	
	/**
	 * 获取活动预约详情
	 * @param position 集合中的下标
	 * @param messageType
	 */
	private void getAppointDetailFromSer_campaign(int position, int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The row's id and the storeId extra of the launching intent pick the appointment; the
		// loading dialog stays up until the handler gets a reply.
		ApiClient.getInstance(this).getMyCampaignAppointDataRequest((String)dataCampaignAppoint.get(position - 1).get("id"), getIntent().getStringExtra("storeId"), handler, messageType);

	}
	
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case ApiClient.RESPONSE_MESSAGE:
				// Hides the dialog for every reply, including list replies that never showed it.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED ||returnData.getIssucess() == ReturnData.FAILED) {
					switch(returnData.getMessageType()){
					case DATA_APPOINT_LOADING:
						if(campaign_appoint_pull_listview.getFooterViewsCount() <= 0){
							campaign_appoint_pull_listview.addFooterView(lv_footer_appoint);
						}
						campaign_appoint_pull_listview.onRefreshComplete();
						lv_foot_more_appoint.setText(returnData.getMsg());
						loadingAppoint = false;
						// Undoes the scroll-time increment so the same page is asked for again;
						// page 1 is never decremented.
						if(pageAppoint > 1){
							pageAppoint--;
						}
						lv_foot_progress_appoint.setVisibility(View.GONE);

						break;
					// A failed detail request only shows a toast and leaves the list state
					// untouched.
					case 3:
						NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}

				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {

					List<HashMap<String, Object>> temp = returnData.getData();

					switch(returnData.getMessageType()){
					case DATA_APPOINT_LOADING:
						if(campaign_appoint_pull_listview.getFooterViewsCount() <= 0){
							campaign_appoint_pull_listview.addFooterView(lv_footer_appoint);
						}
						loadingAppoint = false;
						// getTotal must parse as an integer, or Integer.parseInt throws
						// NumberFormatException.
						sumAppoint = Integer.parseInt(returnData.getTotal());
						
						// Rows are appended as the server returns them, so a later page follows
						// the earlier ones.
						dataCampaignAppoint.addAll(temp);
						campaign_appoint_pull_listview.onRefreshComplete();
						lv_foot_more_appoint.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress_appoint.setVisibility(View.GONE);
						
						campaignAppointListAdapter.notifyDataSetChanged();
						
						break;	
					case 3:
						Intent appointIt = new Intent();
						
						appointIt.putExtra("entry", "appoint");
						// Only the first entry of the detail reply is read; its fields and the two
						// stored flags go to the QR detail screen.
						appointIt.putExtra("inviteStarttime", (String)temp.get(0).get("activityStarttimeToStr"));
						appointIt.putExtra("inviteEndtime", (String)temp.get(0).get("activityEndtimeToStr"));
						appointIt.putExtra("qrCode", (String)temp.get(0).get("qRcode"));
						appointIt.putExtra("gradeType", (String)temp.get(0).get("gradeType"));
						appointIt.putExtra("phone", (String)temp.get(0).get("tel"));
						appointIt.putExtra("actAddress", (String)temp.get(0).get("address"));
						appointIt.putExtra("avileable", avileable);
						appointIt.putExtra("useable", useable);
						appointIt.putExtra("store", (String)temp.get(0).get("store"));
						appointIt.setClass(MyInvitementActivity.this, MyInvitementDetailEWMActivity.class);
						startActivity(appointIt);
						
						break;
					}	
					

				}

				break;
				
			// Sent locally by the scroll listener when the end is reached and nothing more can be
			// loaded.
			case NO_DATA_LOADING_APPOINT:
				lv_foot_more_appoint.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress_appoint.setVisibility(View.GONE);
				
				break;
			}
			
		}
	};
}
