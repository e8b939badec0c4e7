package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.BrandIntroductionListAdapter;
import cn.raltenor.dbshopping.adapter.FloorGuideListAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.ButtonView;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.Sort;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Dispatches on msg.what. Only 999 carries a ReturnData, which is then split by its success
     * flag and message type. Any other what value is ignored.
     */
    private final class Handler_Brand extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Cases 3 and 8 only reset the footer to its idle text and hide the spinner. No
                // list data changes here.
                case 3:// 楼层指南加载更多的时候的刷新
                    mLvFootMoreFloor.setText(R.string.pull_to_refresh_refreshing_label_no);
                    mLvFootProgressFloor.setVisibility(View.GONE);
                    break;

                case 5: // 点击了楼层指南点击楼层的时候的值
                    Bundle floorBundle = (Bundle) msg.obj;
                    floorPicturePath = floorBundle.getString("floorPicturePath");
                    mCurrentFloor = floorBundle.getString("currentFloor");
                    mCurrentFloorId = floorBundle.getString("currentFloorId");
                    Logger.v("SelectFloorGetData", "mCurrentFloor---->" + mCurrentFloor);
                    Logger.v("SelectFloorGetData", "mCurrentFloorId---->" + mCurrentFloorId);
                    mPlsvFloorGuide.clickRefresh();
                    break;

                case 8: // 品牌介绍加载更多品牌的刷新
                    mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                    mLvFootProgressBrand.setVisibility(View.GONE);
                    break;

                case 999:// 更新数据
                    ReturnData returnData = (ReturnData) msg.obj;

                    // Both -1 and 0 count as no data: the list finishes refreshing and the footer
                    // shows the message that came back instead of appending anything.
                    if (returnData.getIssucess() == -1 || returnData.getIssucess() == 0) {
                        switch (returnData.getMessageType()) {
                            case 1:// 楼层指南的初始化刷新
                                // The initial floor load on failure does not add a footer, unlike
                                // the other failure branches.
                                mPlsvFloorGuide.onRefreshComplete();
                                mLvFootMoreFloor.setText(returnData.getMsg());
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case 4:// 楼层指南的加载更多刷新
                                // The footer is added only when none is present, so repeated loads
                                // never stack footers.
                                if (mPlsvFloorGuide.getFooterViewsCount() <= 0) {
                                    mPlsvFloorGuide.addFooterView(mLvFooterFloor);
                                }
                                mPlsvFloorGuide.onRefreshComplete();
                                mLvFootMoreFloor.setText(returnData.getMsg());
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case 6:// 品牌介绍的初始化刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                mPlsvBrandIntroduce.onRefreshComplete();
                                mLvFootMoreBrand.setText(returnData.getMsg());
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;

                            case 9:// 品牌介绍的加载更多的时候的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                mPlsvBrandIntroduce.onRefreshComplete();
                                // Of the failure branches, only this one hides the dialog. On
                                // success, only case 1 hides it.
                                NoticeUtils.hideDialog();
                                mLvFootMoreBrand.setText(returnData.getMsg());
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    } else if (returnData.getIssucess() == 1) {
                        switch (returnData.getMessageType()) {
                            case 1:// 楼层指南初始化数据
                                NoticeUtils.hideDialog();
                                // Appends to the existing list rather than replacing it.
                                mFloorGuideList.addAll(returnData.getData());
                                // An empty list hides the content and shows the no-data notice
                                // instead.
                                if (mFloorGuideList.size() != 0) {
                                    mLlaBrandEntirety.setVisibility(View.VISIBLE);
                                    mTxtRemindNotData.setVisibility(View.GONE);
                                    HashMap<String, Object> FirstFloor_map = null;// 这是将第一个楼层指南标记背景图相应的楼层
                                    int thisFloor = 0;
                                    // Picks the first floor whose level is above zero, e.g. levels
                                    // "-2","-1","1","2" give index 2. floorLevel must be a numeric
                                    // String, or parseInt and the cast throw.
                                    for (int i = 0; i < mFloorGuideList.size(); i++) {
                                        if (Integer.parseInt((String) mFloorGuideList.get(i).get("floorLevel")) > 0) {
                                            FirstFloor_map = mFloorGuideList.get(i);
                                            thisFloor = i;
                                            break;
                                        }
                                    }
                                    // If no level is above zero, fall back to the first entry.
                                    if (FirstFloor_map == null) {
                                        FirstFloor_map = mFloorGuideList.get(0);
                                        thisFloor = 0;
                                    }
                                    // Child index 2 is the floor navigation from an earlier load.
                                    // Removing it first keeps a reload from stacking a second one.
                                    if (mFrlBrand.getChildCount() == 3) {// 这几行用于判断是否只有背景图以及楼层导航图,如果有将楼层导航删除为了刷新
                                        mFrlBrand.removeViewAt(2);
                                    }
                                    // thisFloor is the index chosen above. The handler is passed
                                    // in, and case 5 expects a Bundle with floorPicturePath,
                                    // currentFloor and currentFloorId.
                                    mBbuttonView = new ButtonView(MainActivity.this, mFloorGuideList, mFrlBrand, mHandler_Brand, thisFloor);

                                    floorPicturePath = (String) FirstFloor_map.get("imgAbsolutePath");
                                    if (floorPicturePath == null || "".equals(floorPicturePath)) {
                                        mImgFloorGuide.setImageResource(R.drawable.pub_loading_failed);
                                    } else {
                                        AndroidUniversalImageLoader.getInstance();
                                        AndroidUniversalImageLoader.loadImage(floorPicturePath, mImgFloorGuide, null, null);
                                    }

                                    //下面是为了刷新第一个楼层指南
                                    mCurrentFloorId = (String) FirstFloor_map.get("id");
                                    mCurrentFloor = (String) FirstFloor_map.get("floorLevel");
                                    mPlsvFloorGuide.clickRefresh();
                                } else {
                                    mLlaBrandEntirety.setVisibility(View.GONE);
                                    mTxtRemindNotData.setVisibility(View.VISIBLE);
                                }

                                break;

                            case 4:// 当点击某层楼之后的刷新
                                if (mPlsvFloorGuide.getFooterViewsCount() <= 0) {
                                    mPlsvFloorGuide.addFooterView(mLvFooterFloor);
                                }

                                List<HashMap<String, Object>> brandLists = returnData.getData();
                                // Brands are appended, and the adapter is notified further down
                                // after the header and image are updated.
                                mFloorBrandList.addAll(brandLists);

                                mPlsvFloorGuide.onRefreshComplete();
                                // The title is the level plus a suffix, e.g. level "3" shows
                                // "3F楼层导航".
                                mTxtWhichFloorGuide.setText(mCurrentFloor + "F" + "楼层导航");

                                // This path was set either by case 5 or by the first-floor pick in
                                // case 1. A null or empty path shows the failure image.
                                if (floorPicturePath == null || "".equals(floorPicturePath)) {
                                    mImgFloorGuide.setImageResource(R.drawable.pub_loading_failed);
                                } else {
                                    AndroidUniversalImageLoader.getInstance();
                                    AndroidUniversalImageLoader.loadImage(floorPicturePath, mImgFloorGuide, null, null);
                                }

                                mFloorGuideListAdapter.notifyDataSetChanged();
                                mLvFootMoreFloor.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case 6:// 从品牌类别进入初始化的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                // Case 6 reads three payload slots: thridData holds the brands,
                                // data the types, otherData the floors. The type and floor lists
                                // are replaced, while the brand list is appended.
                                List<HashMap<String, Object>> brandList_forSer = returnData.getThridData();
                                mBrandIntroductTpyeList = returnData.getData();
                                mBrandIntroductFloorList = returnData.getOtherData();
                                mBrandIntroductBrandList.addAll(Sort.getOrderdBlandList(brandList_forSer, isOrderAsc));

                                mBrandIntroductionListAdapter.notifyDataSetChanged();

                                mPlsvBrandIntroduce.onRefreshComplete();

                                mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;

                            case 9:// 从品牌类别进入开始加载更多的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                List<HashMap<String, Object>> brandList = returnData.getData();
                                // Only the new page is sorted before it is appended. Earlier rows
                                // are not re-sorted, so the order holds within each page.
                                mBrandIntroductBrandList.addAll(Sort.getOrderdBlandList(brandList, isOrderAsc));

                                mBrandIntroductionListAdapter.notifyDataSetChanged();

                                mPlsvBrandIntroduce.onRefreshComplete();

                                mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private ImageView mImgFloorGuide;
    private LinearLayout mLlaBrandEntirety;
    private TextView mTxtRemindNotData;
    private PullToRefreshListView mPlsvFloorGuide;
    private PullToRefreshListView mPlsvBrandIntroduce;

    private ProgressBar mLvFootProgressFloor;
    private ProgressBar mLvFootProgressBrand;
    private TextView mLvFootMoreFloor;
    private TextView mLvFootMoreBrand;
    private View mLvFooterFloor; // 新建的控件是专门为楼层指南所用
    private View mLvFooterBrand;
    private TextView mTxtWhichFloorGuide;
    private List<HashMap<String, Object>> mFloorGuideList;
    private List<HashMap<String, Object>> mFloorBrandList;
    private FrameLayout mFrlBrand;
    private ButtonView mBbuttonView;
    private String mCurrentFloor;
    private String mCurrentFloorId;
    /**
     * Written by case 5 and by the first-floor pick, and read when a floor's brands arrive in case
     * 4.
     */
    private String floorPicturePath;// 用来存放背景图图片的地址的

    private FloorGuideListAdapter mFloorGuideListAdapter;
    private Handler_Brand mHandler_Brand;

    private List<HashMap<String, Object>> mBrandIntroductFloorList;
    private List<HashMap<String, Object>> mBrandIntroductTpyeList;
    private List<HashMap<String, Object>> mBrandIntroductBrandList;
    private BrandIntroductionListAdapter mBrandIntroductionListAdapter;

    /**
     * Passed to Sort for every brand page in cases 6 and 9.
     */
    private boolean isOrderAsc;

}
