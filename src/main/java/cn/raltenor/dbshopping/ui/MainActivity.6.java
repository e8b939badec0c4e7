package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.BrandIntroductionListAdapter;
import cn.raltenor.dbshopping.adapter.FloorGuideListAdapter;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.SideBar;
import java.util.HashMap;
import java.util.List;

/**
 * Two-tab screen: a floor guide and a brand introduction. Each tab has its own pull-to-refresh
 * list with a "more" footer, and isSelect records which tab is shown.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MainActivity extends BaseActivity {
    // Floor Guide & BrandIntroduce variables
    private LinearLayout mLlaBrandEntirety, mLlaFloorGuide, mLlaBrandIntroduce;
    private FrameLayout mFrlBrand;
    private TextView mTxtRemindNotData;
    private TextView mTxtBrandIntroduce, mTxtFloorGuide;
    private TextView mLineBrandIntroduce, mLineFloorGuide;
    private View mLvFooterFloor;// Footer View
    private View mLvFooterBrand;
    private TextView mLvFootMoreFloor;
    private TextView mLvFootMoreBrand;
    private ProgressBar mLvFootProgressFloor;
    private ProgressBar mLvFootProgressBrand;

    private PullToRefreshListView mPlsvFloorGuide;// Floor guide
    private PullToRefreshListView mPlsvBrandIntroduce;// Brand introduce

    // Comoent Floor Guide
    private TextView mTxtWhichFloorGuide;
    private ImageView mImgFloorGuide;// Floor picture
    private List<HashMap<String, Object>> mFloorBrandList;// Brands of the current floor
    private FloorGuideListAdapter mFloorGuideListAdapter;
    private List<HashMap<String, Object>> mFloorGuideList; // Floor guide
    private Handler_Brand mHandler_Brand;
    private String storeSelectedId;// Select store ID

    // Starts false, so the floor guide is the tab shown first. The tab click handlers act only
    // when they change this flag, so tapping the tab that is already shown does nothing.
    private boolean isSelect = false;// True represent the current BrandIntroduce, False represent the current FloorGuide

    // Brand Introduce
    private String mCurrentFloorId;//当前选中的楼层ID
    private List<HashMap<String, Object>> mBrandIntroductFloorList;//参数floors：楼层的集合
    private List<HashMap<String, Object>> mBrandIntroductBrandList;//参数品牌介绍集合
    private BrandIntroductionListAdapter mBrandIntroductionListAdapter;//品牌介绍适配器
    private List<HashMap<String, Object>> mBrandIntroductTpyeList;//品牌介绍参数品牌类型集合
    private TextView mTxtFloor, mTxtClassify, mTxtSort, mLetterTv;
    private boolean isOrderAsc;// 品牌介绍是否“升序”排序
    private boolean isClickSort; // 品牌介绍是否单击“排序”操作， 默认false，表示未曾单击“排序”,true表示曾经点击“排序”
    private List<String> mFloorDataSearchList, mTypeDataSearchList;
    private SideBar mSlideBar;
    private Handler handlerCampaign;

    // Component, initial FloorGuide
    private void initComponent_FloorGuide() {
        mLlaBrandEntirety = (LinearLayout) findViewById(R.id.lla_brand_entirety);
        mTxtRemindNotData = (TextView) findViewById(R.id.txt_remind_not_data);
        mLlaFloorGuide = (LinearLayout) findViewById(R.id.lla_floor_guide);
        mTxtFloorGuide = (TextView) findViewById(R.id.txt_floor_guide);
        mLineFloorGuide = (TextView) findViewById(R.id.line_floor_guide);
        mFrlBrand = (FrameLayout) findViewById(R.id.fla_brand);
        // 当前楼层平面图
        mImgFloorGuide = (ImageView) findViewById(R.id.img_floor_guide_picture);
        // 底部信息－－哪个楼层的哪些品牌
        mTxtWhichFloorGuide = (TextView) findViewById(R.id.txt_which_floor_guide);
        // Inflated with a null root, so any layout params on the footer's root element are
        // ignored.
        mLvFooterFloor = getLayoutInflater().inflate(R.layout.listview_footer, null); // 获取底部进度条
        mLvFootMoreFloor = (TextView) mLvFooterFloor.findViewById(R.id.listview_foot_more);
        mLvFootProgressFloor = (ProgressBar) mLvFooterFloor.findViewById(R.id.listview_foot_progress);
        mPlsvFloorGuide = (PullToRefreshListView) findViewById(R.id.plsv_floor_guide);
        // The footer is added before setAdapter. On older Android releases, adding a footer after
        // the adapter is set throws.
        mPlsvFloorGuide.addFooterView(mLvFooterFloor);
        // The adapter gets the list object mFloorBrandList holds at this moment. Assigning a new
        // list to the field later does not change what was passed here.
        mFloorGuideListAdapter = new FloorGuideListAdapter(MainActivity.this, mFloorBrandList);
        mPlsvFloorGuide.setAdapter(mFloorGuideListAdapter);
    }

    // Component, initial BrandIntroduce
    private void initComponent_BrandIntroduce() {
        mLlaBrandIntroduce = (LinearLayout) findViewById(R.id.lla_brand_introduce);
        mTxtBrandIntroduce = (TextView) findViewById(R.id.txt_brand_introduce);
        mLineBrandIntroduce = (TextView) findViewById(R.id.line_brand_introduce);
        // Choose Floor and Classifies
        mTxtFloor = (TextView) findViewById(R.id.txt_floor);
        mTxtClassify = (TextView) findViewById(R.id.txt_classify);
        mTxtSort = (TextView) findViewById(R.id.txt_sort);
        // Brand list view
        mPlsvBrandIntroduce = (PullToRefreshListView) findViewById(R.id.plsv_brand_introduce);
        // SlideBar, right side
        mSlideBar = (SideBar) findViewById(R.id.side_bar);// SideBar
        mLetterTv = (TextView) findViewById(R.id.letterTv);// Show letter
        // BottomProgressBar
        mLvFooterBrand = getLayoutInflater().inflate(R.layout.listview_footer, null); // 获取底部进度条
        mLvFootMoreBrand = (TextView) mLvFooterBrand.findViewById(R.id.listview_foot_more);
        mLvFootProgressBrand = (ProgressBar) mLvFooterBrand.findViewById(R.id.listview_foot_progress);
        mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
        mBrandIntroductionListAdapter = new BrandIntroductionListAdapter(this, mBrandIntroductBrandList);
        mPlsvBrandIntroduce.setAdapter(mBrandIntroductionListAdapter);
    }

    // Listener, FloorGuide component
    private void initListener_FloorGuide() {
        // 楼层导航图片单击监听
        mImgFloorGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, FloorImageWebViewActivity.class);
                // Sends whatever mCurrentFloorId holds at click time, which may still be null if
                // no floor has been chosen.
                intent.putExtra("id", mCurrentFloorId);
                startActivity(intent);
            }
        });
        mTxtFloorGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置标签页的标题背景色变红色, 相应的品牌介绍项设置为白色
                if (isSelect == true) {
                    isSelect = false;
                    mTxtFloorGuide.setTextColor(getResources().getColor(R.color.red));
                    mLineFloorGuide.setBackgroundResource(R.color.red);
                    mTxtBrandIntroduce.setTextColor(getResources().getColor(R.color.black));
                    mLineBrandIntroduce.setBackgroundResource(R.color.white);
                    mLlaFloorGuide.setVisibility(View.VISIBLE);
                    mLlaBrandIntroduce.setVisibility(View.GONE);
                    // Once floors are known, only the floor's brand list is refreshed. With no
                    // floors yet, the floor list for the selected store is requested first.
                    if (mFloorGuideList.size() != 0) {
                        mPlsvFloorGuide.clickRefresh();

                    } else {
                        // 获取楼层列表
                        getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, 1);
                    }
                }
            }
        });
        mPlsvFloorGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, and the footer sits after the last brand, so both
                // are skipped. Data rows are offset by one: position 3 reads mFloorBrandList index
                // 2. Without the footer check, clicking it would index past the end of the list.
                if ((position != 0) && (view != mLvFooterFloor)) {
                    Intent intent = new Intent(MainActivity.this, BrandDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    // Each value is cast to String, so a non-String value under any of these keys
                    // throws ClassCastException.
                    bundle.putString("logoSavedPath",
                            (String) (mFloorBrandList.get(position - 1).get("logoSavedPath")));

                    bundle.putString("brandCategoryId",
                            (String) (mFloorBrandList.get(position - 1).get("brandCategoryId")));
                    bundle.putString("address", (String) (mFloorBrandList.get(position - 1).get("address")));
                    bundle.putString("brandFeature",
                            (String) (mFloorBrandList.get(position - 1).get("brandFeature")));
                    bundle.putString("detail", (String) (mFloorBrandList.get(position - 1).get("detail")));

                    Logger.v("FloorGuideGetData", "=========传到品牌详情界面的数据==============");
                    Logger.v("FloorGuideGetData", "-------brandFeature---->" +
                            (String) mFloorBrandList.get(position - 1).get("brandFeature"));
                    Logger.v("FloorGuideGetData", "-------address----->" +
                            (String) mFloorBrandList.get(position - 1).get("address"));
                    Logger.v("FloorGuideGetData", "----detail--->" +
                            (String) mFloorBrandList.get(position - 1).get("detail"));
                    Logger.v("FloorGuideGetData", "-------brandCategoryId---->" +
                            (String) mFloorBrandList.get(position - 1).get("brandCategoryId"));
                    Logger.v("FloorGuideGetData", "-------logoAbsolutePath---->" +
                            (String) mFloorBrandList.get(position - 1).get("logoSavedPath"));
                    Logger.v("FloorGuideGetData", "============================================");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mPlsvFloorGuide.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Mirrors the tab click: brands are fetched only when floors already exist,
                // otherwise the floor list is loaded first.
                if (mFloorGuideList.size() != 0) {
                    // 获取楼层的品牌列表
                    refreshGetFloorBrandListFromSer();
                } else {
                    // 获取楼层列表
                    getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, 1);
                }
            }
        });

        // ListView滚动监听
        mPlsvFloorGuide.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Scroll events are passed on to the list's own handlers so its pull-to-refresh
                // handling still receives them.
                mPlsvFloorGuide.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPlsvFloorGuide.onScrollStateChanged(view, scrollState);
                // 如果是自动加载,可以在这里放置异步加载数据的代码
                try {
                    view.getPositionForView(mLvFooterFloor);
                    view.getLastVisiblePosition();
                } catch (Exception e) {
                }
            }
        });
    }

    // Listener, BrandIntroduce component
    private void initListener_BrandIntroduce() {
        mTxtBrandIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置标签页品牌介绍的标题背景色变红, 相应的楼层导航的标题背景色设置为白色
                if (isSelect == false) {
                    isSelect = true;
                    mTxtFloorGuide.setTextColor(getResources().getColor(R.color.black));
                    mLineFloorGuide.setBackgroundResource(R.color.white);
                    mTxtBrandIntroduce.setTextColor(getResources().getColor(R.color.red));
                    mLineBrandIntroduce.setBackgroundResource(R.color.red);
                    mLlaFloorGuide.setVisibility(View.GONE);
                    mLlaBrandIntroduce.setVisibility(View.VISIBLE);
                    // Brands are loaded only the first time the tab is opened with an empty list.
                    // After that, switching back keeps the previous list until the user pulls to
                    // refresh.
                    if (mBrandIntroductBrandList.size() == 0) {
                        mPlsvBrandIntroduce.clickRefresh();
                    }
                }
            }
        });
        mPlsvBrandIntroduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the floor list: position 0 and the footer are skipped, and
                // position n maps to brand index n - 1.
                if ((position != 0) && (view != mLvFooterBrand)) {
                    Intent intent = new Intent(MainActivity.this, BrandDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("logoSavedPath",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("logoSavedPath")));
                    bundle.putString("brandCategoryId",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("brandCategoryId")));
                    bundle.putString("address",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("address")));
                    bundle.putString("brandFeature",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("brandFeature")));
                    bundle.putString("detail", (String) (mBrandIntroductBrandList.get(position - 1).get("detail")));

                    Logger.v("BrandIntroduceListGetData", "=========传到品牌详情界面的数据==============");
                    Logger.v("BrandIntroduceListGetData", "-------brandFeature---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("brandFeature"));
                    Logger.v("BrandIntroduceListGetData", "-------address----->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("address"));
                    Logger.v("BrandIntroduceListGetData", "----detail--->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("detail"));
                    Logger.v("BrandIntroduceListGetData", "-------brandCategoryId---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("brandCategoryId"));
                    Logger.v("BrandIntroduceListGetData", "-------logoAbsolutePath---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("logoSavedPath"));
                    Logger.v("BrandIntroduceListGetData", "============================================");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mTxtFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将选中按钮的字体颜色变成红色, 背景色添加到红色
                mTxtFloor.setTextColor(getResources().getColor(R.color.red));
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // every arrow gets bounds before it is attached.
                floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色a
                mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);

                // Rebuilt on every click, so the choices always follow the latest floor data.
                // Entry 0 is "全部", so the floor at list index i appears at index i + 1. For
                // example, floorLevel 3 is shown as "3F".
                mFloorDataSearchList.clear();
                mFloorDataSearchList.add("全部");
                for (int i = 0; i < mBrandIntroductFloorList.size(); i++) {
                    mFloorDataSearchList.add(mBrandIntroductFloorList.get(i).get("floorLevel") + "F");
                }
                // The last argument selects the floor menu (1); the classify button passes 2. Both
                // lists are passed either way.
                initBrandPopupWindow(v, mFloorDataSearchList, mTypeDataSearchList, 1);
            }
        });

        mTxtClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
                // 将选中按钮的字体颜色变成红色, 背景色添加到红色
                mTxtClassify.setTextColor(getResources().getColor(R.color.red));
                Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);

                // Rebuilt on every click, with "全部" at index 0 ahead of the type names. The + ""
                // turns a null name into the text "null" instead of throwing.
                mTypeDataSearchList.clear();
                mTypeDataSearchList.add("全部");
                for (int i = 0; i < mBrandIntroductTpyeList.size(); i++) {
                    mTypeDataSearchList.add(mBrandIntroductTpyeList.get(i).get("name") + "");
                }
                initBrandPopupWindow(v, mFloorDataSearchList, mTypeDataSearchList, 2);
            }
        });

        mTxtSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换排序方向及按钮样式, 然后刷新品牌列表
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                // Each click flips the sort state. The first click sets descending order with a
                // red label. The next click sets ascending order and greys the label.
                if (isClickSort == false) {
                    isClickSort = true;
                    isOrderAsc = false;
                    mTxtSort.setTextColor(getResources().getColor(R.color.red));
                    Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                    sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                    mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
                } else {
                    isClickSort = false;
                    isOrderAsc = true;
                    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                    Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                    sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                    mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
                }
                // The list reloads after every toggle, so the new order takes effect immediately.
                mPlsvBrandIntroduce.clickRefresh();
            }
        });

        mPlsvBrandIntroduce.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every brand-tab refresh goes through this single call, whether it starts from a
                // pull, the tab click or the sort button.
                refreshGetBrandProduceListFromSer();
            }
        });

        // ListView滚动监听
        mPlsvBrandIntroduce.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mPlsvBrandIntroduce.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPlsvBrandIntroduce.onScrollStateChanged(view, scrollState);
                // 如果是自动加载,可以在这里放置异步加载数据的代码

                try {
                    view.getPositionForView(mLvFooterBrand);
                    view.getLastVisiblePosition();
                } catch (Exception e) {
                }

                Logger.v("BrandIntroduce_pull_down_Refresh", "向下滑动已无数据可以加载");
                // This is sent on every scroll-state change, whatever the scroll position.
                handlerCampaign.sendEmptyMessage(8);

            }
        });
    }

}
