/*
 * Shows a pull-to-refresh list of the user's privileges, with a "load more" footer. A pull starts
 * a worker thread that waits one second and then posts DATA_GET_PRIVILEGE_LIST to a Handler. That
 * Handler runs on the main thread and tells the list the refresh is done. Scroll events go through
 * the activity's listener, which passes them on to the list and switches the footer to a loading
 * look when the footer comes into view.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyPrivilegeListAdapter;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

/**
 * 我的特权界面
 */
public class MyPrivilegeActivity extends BaseActivity {

    /** 数据--常量--获取我的特权信息列表 */
    public static final int DATA_GET_PRIVILEGE_LIST = 0;

    private PullToRefreshListView mPlsvMyPrivilege;

    private MyPrivilegeListAdapter mMyPrivilegeListAdapter;

    /**
     * Created in initData() before initListener() sets up the refresh listener, so it is never
     * null when a refresh thread posts to it.
     */
    private Handler_MyPrivilege mHandler_MyPrivilege;

    /**
     * Footer added below the list items, and its text and progress bar are switched when the user
     * scrolls to the end.
     */
    private View mLvFooter;
    private TextView mLvFootMore;
    private ProgressBar mLvFootProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privilege);
        init();
    }

    private void init() {
        // Must run before initListener(), which uses the handler from inside the refresh callback.
        initData();
        initTitle();
        initComponent();
        initListener();
    }

    private void initData() {
        mHandler_MyPrivilege = new Handler_MyPrivilege();
    }

    private void initTitle() {
        View view = findViewById(R.id.main_relativelayout_header);
        TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.my_privilege), null,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null, null);
    }

    private void initComponent() {
        // 为列表框设置适配器
        mPlsvMyPrivilege = (PullToRefreshListView) this.findViewById(R.id.plsv_my_privilege);
        mMyPrivilegeListAdapter = new MyPrivilegeListAdapter(MyPrivilegeActivity.this);
        mPlsvMyPrivilege.setAdapter(mMyPrivilegeListAdapter);
        // 加载更多
        mLvFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
        mLvFootMore = (TextView) mLvFooter.findViewById(R.id.listview_foot_more);
        mLvFootProgress = (ProgressBar) mLvFooter.findViewById(R.id.listview_foot_progress);
        mPlsvMyPrivilege.addFooterView(mLvFooter);
    }

    private void initListener() {
        // 下拉刷新
        mPlsvMyPrivilege.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second wait runs on a worker thread so the UI does not freeze. Only the
                // empty message goes back, and the handler acts on it on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);

                            // 触发后模拟延迟调用
                            mHandler_MyPrivilege.sendEmptyMessage(DATA_GET_PRIVILEGE_LIST);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        mPlsvMyPrivilege.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The list's own scroll handling is called by hand here because this listener
                // takes its place.
                mPlsvMyPrivilege.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPlsvMyPrivilege.onScrollStateChanged(view, scrollState);
                boolean scrollEnd = false;
                // getPositionForView can throw when the footer is not attached. The empty catch
                // leaves scrollEnd false, so the footer keeps its look.
                try {
                    if (view.getPositionForView(mLvFooter) == view.getLastVisiblePosition())
                        scrollEnd = true;
                } catch (Exception e) {
                }

                if (scrollEnd) {
                    // Nothing here sets the text or progress bar back, so the footer stays in its
                    // loading look after it has been reached once.
                    mLvFootMore.setText(R.string.pull_to_refresh_refreshing_label);
                    mLvFootProgress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private final class Handler_MyPrivilege extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 获取我的特权信息列表
                case DATA_GET_PRIVILEGE_LIST:
                    // Ends the pull-to-refresh state on the main thread, one second after the
                    // pull.
                    mPlsvMyPrivilege.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }
}
