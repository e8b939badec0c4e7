/*
 * Shows the user's lottery records as a paged list with pull-to-refresh and load-more. A refresh
 * removes the footer, resets the page to 1, clears the rows and requests page 1. Scrolling until
 * the footer is visible requests the next page, as long as fewer rows are loaded than the server's
 * total. Responses come back to the handler as ApiClient.RESPONSE_MESSAGE carrying a ReturnData. A
 * successful page is appended to dataLottery, the list handed to the adapter, and a failure undoes
 * the page step. Tapping a row opens MyLotteryDetailEWMActivity with that row's fields as extras.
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
import cn.raltenor.dbshopping.adapter.MyLotteryListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的中奖明细页面
 */
public class MyLotteryListActivity extends BaseActivity {
   
    /**
     * Passed to every request as its message type, and matched against getMessageType() in the
     * handler to pick the list branch.
     */
    public static final int DATA_LOTTERY_LOADING=1;//数据加载
    /**
     * A what code the handler turns into the footer's no-more text, with the progress bar hidden.
     */
    public static final int NO_DATA_LOADING_LOTTERY=2;//当前无数据加载
    
    private View lv_footer_lottery;
    private TextView lv_foot_more_lottery;
    private ProgressBar lv_foot_progress_lottery;
    /**
     * 1-based page number. It is set to 1 on refresh, incremented before each load-more, and
     * stepped back by one after a failed load when above 1.
     */
    private int pageLottery;
    /**
     * Total record count from the last successful response, compared against loaded rows to decide
     * whether another page exists.
     */
    private int sumLottery;
    /**
     * Set to true before a load-more request and cleared on any response. While true, scrolling
     * sends no further requests, so one page is never asked for twice at once.
     */
    private boolean loadingLottery;//下一页请求进行中
    //控件
    private PullToRefreshListView mylottery_pull_listview;
    //数据
  private List<HashMap<String,Object>> dataLottery;
  private MyLotteryListAdapter lotteryListAdapter;
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
                  
            switch (msg.what) {
            case NO_DATA_LOADING_LOTTERY:
                lv_foot_more_lottery
                .setText(R.string.pull_to_refresh_refreshing_label_no);
                lv_foot_progress_lottery.setVisibility(View.GONE);
                break;  
                case ApiClient.RESPONSE_MESSAGE:
                    // Cleared for success and failure alike, so the next scroll to the footer can
                    // request again.
                    loadingLottery = false;
                    ReturnData data = (ReturnData) msg.obj;
                    // 联网数据获取失败
                    if(data.getIssucess() == ReturnData.NET_UNUSED||data.getIssucess() == ReturnData.FAILED){
                        switch(data.getMessageType()){                          
                            case DATA_LOTTERY_LOADING:
                                // Refresh removes the footer, so it is added back here. The count
                                // check keeps it from being added twice.
                                if (mylottery_pull_listview.getFooterViewsCount() <=0) {
                                    mylottery_pull_listview
                                    .addFooterView(lv_footer_lottery);
                                }
                                // Undoes the increment made before the request, so the next scroll
                                // retries the same page. For example, a failed page 3 leaves
                                // pageLottery at 2, and the next scroll asks for page 3 again;
                                // page 1 stays 1.
                                if (pageLottery > 1) {
                                    pageLottery = pageLottery - 1;
                                }
                                mylottery_pull_listview.onRefreshComplete();
                                lv_foot_more_lottery.setText(data.getMsg());
                                lv_foot_progress_lottery.setVisibility(View.GONE);        
                                break;
                            default:
                                break;
                        }
                        // Each failure also shows a toast, whatever its message type.
                        NoticeUtils.showToast(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT);
                    }
                    // 联网数据请求成功,开始获取数据
                    else if(data.getIssucess() == ReturnData.SUCCESS){
                        List<HashMap<String, Object>> temp = data.getData();                        
                        switch (data.getMessageType()) {
                            case DATA_LOTTERY_LOADING:
                                if (mylottery_pull_listview.getFooterViewsCount() <=0) {
                                    mylottery_pull_listview
                                    .addFooterView(lv_footer_lottery);
                                }
                                sumLottery=Integer.parseInt(data.getTotal());
                                // Rows are appended, not replaced; refresh empties the list first,
                                // so page 1 starts from nothing.
                                dataLottery.addAll(temp);                               
                                mylottery_pull_listview
                                .onRefreshComplete();                               
                                lv_foot_more_lottery
                                .setText(R.string.pull_to_refresh_refreshing_label_no);
                                lv_foot_progress_lottery.setVisibility(View.GONE);
                                lotteryListAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                    
                    break;

            }      
        }
    };
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylottery_listview);
        initTitle();
        initComponent();
        initListener();  
        //初始化加载数据
        mylottery_pull_listview.clickRefresh();     
       
    }

    /**
     * 标题
     */
    private void initTitle() {
        View urlLayout = this.findViewById(R.id.main_relativelayout_header);

        TitleStyleShow(urlLayout,
                R.drawable.arrow_left, 
                null,                         
                this.getString(R.string.my_lottery_list),           
                null,                         
                null,                         
                new View.OnClickListener() {     

                    @Override
                    public void onClick(View v) {
                        MyLotteryListActivity.this.finish();                            
                    }
                },null,null);
    }

    /**
     * 初始化列表、底部加载栏和适配器
     */
    private void initComponent() {
        //控件
        mylottery_pull_listview = (PullToRefreshListView) this.findViewById(R.id.mylottery_pull_listview);
      //注册下拉加载更多
        lv_footer_lottery = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more_lottery = (TextView) lv_footer_lottery
                .findViewById(R.id.listview_foot_more);
        lv_foot_progress_lottery = (ProgressBar) lv_footer_lottery
                .findViewById(R.id.listview_foot_progress);
        
        //初始化数据
        dataLottery=new ArrayList<HashMap<String,Object>>();
        lotteryListAdapter = new MyLotteryListAdapter(MyLotteryListActivity.this,dataLottery);
        mylottery_pull_listview.addFooterView(lv_footer_lottery);
        mylottery_pull_listview.setAdapter(lotteryListAdapter);
    }
    
    

    /**
     * 注册刷新、滚动和点击监听
     */
    private void initListener(){
        // 下拉刷新
        mylottery_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新中奖数据
                refreshGetLotteryListFromSer_campaign();
            }
        });
      //列表滚动监听
        mylottery_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mylottery_pull_listview.onScrollStateChanged(view,scrollState);
                // Nothing is checked before the first page has arrived, or while a request is
                // pending.
                if (!dataLottery.isEmpty() && !loadingLottery) {

                    boolean scrollEnd = false;
                    try {
                        // The footer's position equalling the last visible position means the
                        // footer is on screen. Any exception here is treated as not at the end.
                        if (view.getPositionForView(lv_footer_lottery) == view
                                .getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    System.out.println("sumappoint---->"+sumLottery+"/appointcount---->"+mylottery_pull_listview.getCount());
                    
                    // getCount() includes the header at position 0 and the footer, hence the -2.
                    // For example, with a total of 25 and 20 rows loaded, the count is 22, and 20
                    // < 25 loads the next page. With 25 rows loaded, 25 < 25 is false, so the
                    // no-more message is sent instead.
                    if (scrollEnd &&  mylottery_pull_listview.getCount()-2 <sumLottery ) {
                        pageLottery=pageLottery+1;
                        loadingLottery = true;
                        lv_foot_more_lottery
                        .setText(R.string.pull_to_refresh_refreshing_label);
                        lv_foot_progress_lottery.setVisibility(View.VISIBLE);      
                        getLotteryListFromSer_campaign(pageLottery,DATA_LOTTERY_LOADING);
                    } else{
                        handler.sendEmptyMessage(NO_DATA_LOADING_LOTTERY);
                    }
                }
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                mylottery_pull_listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);                
            }
        });
      //item点击监听
        mylottery_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position 0 is the header, so row data sits at position-1. Taps on the footer are
                // ignored.
                if(position != 0 && view != lv_footer_lottery){
                    Intent intent=new Intent();                    
                    intent.putExtra("address", (String)dataLottery.get(position-1).get("prizeAddress"));
                    intent.putExtra("time", (String)dataLottery.get(position-1).get("prizeTime"));
                    intent.putExtra("phone", (String)dataLottery.get(position-1).get("customPhone"));
                    intent.putExtra("avator", (String)dataLottery.get(position-1).get("prizeAvatorRelativie"));
                    intent.putExtra("qrCode", (String)dataLottery.get(position-1).get("prizeQrcode"));
                    intent.putExtra("hint", (String)dataLottery.get(position-1).get("prizeMsgDialog"));
                    intent.putExtra("awardType", (String)dataLottery.get(position-1).get("awardType"));
                    // The map must hold a Boolean under "useable"; it is unboxed into a boolean
                    // extra.
                    intent.putExtra("useable", (Boolean)dataLottery.get(position-1).get("useable"));
                    intent.setClass(MyLotteryListActivity.this, MyLotteryDetailEWMActivity.class);
                    startActivity(intent);
                }
                
            }
        });
        
    }
    /**
     * 刷新，清空数据后重新加载第一页
     */
    private void refreshGetLotteryListFromSer_campaign() {
        // The footer is added back by the handler when the page-1 response arrives.
        mylottery_pull_listview.removeFooterView(lv_footer_lottery);
        pageLottery = 1;
        dataLottery.clear();
        // Notifying right after clear empties the visible list while page 1 loads.
        lotteryListAdapter.notifyDataSetChanged();
        getLotteryListFromSer_campaign(pageLottery,DATA_LOTTERY_LOADING);
                
    }

    /*
     * 从 服务器 获取中奖名单
     */
    private void getLotteryListFromSer_campaign(int page,int messageType) { 
        // Sends the pageLottery field as the page. Both callers set that field just before
        // calling, and the response returns to this activity's handler.
        ApiClient.getInstance(this).getLotteryRecordRequest(pageLottery,handler, messageType);                
    }
    
    
}
