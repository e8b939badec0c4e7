package cn.raltenor.dbshopping.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.BrandIntroductionListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignMemberListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignNewsListAdapter;
import cn.raltenor.dbshopping.adapter.FloorGuideListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.BrandIntroducePopupWindow;
import cn.raltenor.dbshopping.widget.ButtonView;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    private String storeSelectedId;// 当前选中的卖场的id
    private ChildViewPager viewPager_campaign;

    private TextView mTxtClassify;// 主页上三个Tab：楼层，分类，排序
    private TextView mTxtFloor;// 主页上三个Tab：楼层，分类，排序
    private TextView mTxtSort;// 主页上三个Tab：楼层，分类，排序

    private final class HandlerCampaign extends Handler {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0: // 切换活动页面
		// Only what 0 switches pages; obj must be an Integer page index or the cast fails.
		viewPager_campaign.setCurrentItem((Integer) msg.obj);
		break;
	    // Every list reply arrives as what 999; the ReturnData messageType picks the list: 1 news,
	    // 4 member, 5 appoint.
	    case 999:
		ReturnData returnData = (ReturnData) msg.obj;
		// Issucess -1 or 0 counts as failure: the footer shows the reply's own message and nothing
		// is added to the list.
		if (returnData.getIssucess() == -1
			|| returnData.getIssucess() == 0) {
		    switch (returnData.getMessageType()) {
		    case 1:
			// The footer is added only when the list has none, so repeated replies never stack a
			// second footer.
			if (campaign_news_pull_listview.getFooterViewsCount() <= 0) {
			    campaign_news_pull_listview.addFooterView(lv_footer);
			}
			campaign_news_pull_listview.onRefreshComplete();
			lv_foot_more.setText(returnData.getMsg());
			lv_foot_progress.setVisibility(View.GONE);
			break;
		    case 4:
			if (campaign_member_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_member_pull_listview
				    .addFooterView(lv_footer_member);
			}
			campaign_member_pull_listview.onRefreshComplete();
			lv_foot_more_member.setText(returnData.getMsg());
			lv_foot_progress_member.setVisibility(View.GONE);
			break;
		    case 5:
			if (campaign_appoint_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_appoint_pull_listview
				    .addFooterView(lv_footer_appoint);
			}
			campaign_appoint_pull_listview.onRefreshComplete();
			lv_foot_more_appoint.setText(returnData.getMsg());
			lv_foot_progress_appoint.setVisibility(View.GONE);
			break;
		    }

		} else if (returnData.getIssucess() == 1) {
		    // Success appends the page to the list, so a refresh must clear the list before
		    // requesting or rows repeat.
		    List<HashMap<String, Object>> temp = returnData.getData();
		    switch (returnData.getMessageType()) {
		    case 1:
			if (campaign_news_pull_listview.getFooterViewsCount() <= 0) {
			    campaign_news_pull_listview.addFooterView(lv_footer);
			}
			// Total must be a decimal integer string; parseInt throws NumberFormatException on
			// null or anything else and the rows are never added.
			sumNews = Integer.parseInt(returnData.getTotal());
			dataCampaignNews.addAll(temp);
			campaign_news_pull_listview.onRefreshComplete();
			lv_foot_more
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress.setVisibility(View.GONE);
			campaignNewsListAdapter.notifyDataSetChanged();
			break;
		    case 4:
			if (campaign_member_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_member_pull_listview
				    .addFooterView(lv_footer_member);
			}
			sumMember = Integer.parseInt(returnData.getTotal());
			dataCampaignMember.addAll(temp);
			campaign_member_pull_listview.onRefreshComplete();
			lv_foot_more_member
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress_member.setVisibility(View.GONE);
			campaignMemberListAdapter.notifyDataSetChanged();
			break;
		    case 5:
			if (campaign_appoint_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_appoint_pull_listview
				    .addFooterView(lv_footer_appoint);
			}
			sumAppoint = Integer.parseInt(returnData.getTotal());
			dataCampaignAppoint.addAll(temp);
			campaign_appoint_pull_listview.onRefreshComplete();
			lv_foot_more_appoint
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress_appoint.setVisibility(View.GONE);
			campaignAppointListAdapter.notifyDataSetChanged();
			break;
		    }

		}
		break;
	    // What 2, 6 and 7 end loading with the no-more-data label for news, member and appoint; no
	    // rows change.
	    case 2: // 无数据
		lv_foot_more
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress.setVisibility(View.GONE);
		break;
	    case 6: // 无数据
		lv_foot_more_member
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress_member.setVisibility(View.GONE);
		break;
	    case 7: // 无数据
		lv_foot_more_appoint
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress_appoint.setVisibility(View.GONE);
		break;
	    }
	}
    }
    private FloorGuideListAdapter mFloorGuideListAdapter;

    private List<HashMap<String, Object>> mFloorGuideList;

    private List<HashMap<String, Object>> mFloorBrandList;

    private  BrandIntroductionListAdapter mBrandIntroductionListAdapter;

    private  List<HashMap<String, Object>> mBrandIntroductBrandList;

    private  List<HashMap<String, Object>> mBrandIntroductTpyeList;

    private  List<HashMap<String, Object>> mBrandIntroductFloorList;

    private PullToRefreshListView mPlsvFloorGuide;

    private PullToRefreshListView mPlsvBrandIntroduce;

    private String mSelectFloor ;
    private String mSelectType;

    private ButtonView mBbuttonView;// 用于楼层指南的选择
    private BrandIntroducePopupWindow mBrandIntroducePopupWindow;

    private String mCurrentFloorId;

    private Handler_Brand mHandler_Brand;

    /**
     * Type 1 fills the popup from floorList; any other value uses typeList. Both lists need "全部"
     * as item 0 so position - 1 lines up with the id lists.
     */
    private void initBrandPopupWindow(View v,
	    final List floorList, final List typeList, final int  type) {
	mBrandIntroducePopupWindow = new BrandIntroducePopupWindow(
		MainActivity.this, UIUtils.getScreenWidth(this),
		R.layout.floor_popupwindow, R.layout.item_floor_popupwindow,
		mTxtFloor, mTxtClassify, mTxtSort);
	if (type == 1) {
	    mBrandIntroducePopupWindow.changeData(floorList);
	}else {
	    mBrandIntroducePopupWindow.changeData(typeList);
	}
	mBrandIntroducePopupWindow
		.setOnPopWindowClickListener(new BrandIntroducePopupWindow.OnPopupWindowClickListener() {
		    @Override
		    public void onPopupWindowItemClick(int position) {
			if (type == 1) {
			    // 第一项为“全部”，其余项与楼层列表错开一位
			    if (!floorList.get(position).equals("全部")) {
				mSelectFloor = (String) mBrandIntroductFloorList
					.get(position - 1).get("id");
			    }else {
				// Null means no floor filter; with a null type too, the refresh loads the full
				// brand list.
				mSelectFloor = null;
			    }
			    mTxtFloor.setText("" + String.valueOf(floorList.get(position)));
			    mTxtFloor.setTextColor(getResources().getColor(
				    R.color.red));
			    // setCompoundDrawables draws using the drawable's bounds, so each arrow needs
			    // setBounds or it stays invisible.
			    Drawable floor_nav_up = getResources().getDrawable(
				    R.drawable.sz_arrow_show);
			    floor_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtFloor.setCompoundDrawables(null, null,
				    floor_nav_up, null);
			    mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
			    final Drawable classify_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    classify_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtClassify.setCompoundDrawables(null, null,
				    classify_nav_up, null);
			    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
			    final Drawable sort_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    sort_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    sort_nav_up.getMinimumHeight());
			    mTxtSort
				    .setCompoundDrawables(null, null, sort_nav_up, null);
			}else {
			    // The same offset applies here: position 3 reads mBrandIntroductTpyeList item 2;
			    // null means no type filter.
			    if (!typeList.get(position).equals("全部")) {
				mSelectType = (String)mBrandIntroductTpyeList.get(position - 1).get("id");
			    }else {
				mSelectType = null;
			    }
			    mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
			    Drawable floor_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    floor_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtFloor.setCompoundDrawables(null, null,
				    floor_nav_up, null);
			    mTxtClassify.setText(""
				    + String.valueOf(typeList.get(position)));
			    mTxtClassify
				    .setTextColor(getResources().getColor(R.color.red));
			    Drawable classify_nav_show = getResources()
				    .getDrawable(R.drawable.sz_arrow_show);
			    classify_nav_show.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtClassify.setCompoundDrawables(null, null,
				    classify_nav_show, null);
			    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
			    Drawable sort_nav_up = getResources().getDrawable(
				    R.drawable.sz_arrow_hover);
			    sort_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    sort_nav_up.getMinimumHeight());
			    mTxtSort
				    .setCompoundDrawables(null, null, sort_nav_up, null);
			}
			// Reloads the brand list with the chosen floor and type filters.
			mPlsvBrandIntroduce.clickRefresh();
		    }
		});

	mBrandIntroducePopupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * Drops the cached ButtonView and clears the floor list before the request, so the reply fills
     * an empty list.
     */
    private void getFloorListFromSer_Brand(String storeId, Handler mHandler_Brand, int messageType) {
	if(mBbuttonView!=null){
	    mBbuttonView = null;
	}
	mFloorGuideList.clear();
	ApiClient.getInstance(MainActivity.this).getFloorListDataRequest(storeId,mHandler_Brand,messageType);
	return;
    }

    /**
     * Clears the brand rows first because the reply is appended to whatever the list holds.
     */
    private void getFloorBrandListForSer_Brand(String floorId, Handler mHandler_Brand, int messageType ){
	mFloorBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getFloorBrandListResquest(floorId,mHandler_Brand,messageType);
	return;
    }

    /**
     * Shows a loading dialog before the request; the reply's handler is left to close it.
     */
    private void getFloorBrandImage(String brandImageUrl, Handler mHandler_Brand, int messageType ){
	NoticeUtils.showDialog(MainActivity.this,null,R.string.load_ing);
	ApiClient.getInstance(MainActivity.this).getFloorBrandImageResquest(brandImageUrl,mHandler_Brand,messageType);
	return;
    }

    private void getBrandIntroduceListForSer_Brand(String mallId, Handler mHandler_Brand, int messageType ){
	mBrandIntroductBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getBrandIntroduceListResquest(mallId,mHandler_Brand,messageType);
	return;
    }

    private void getSelectQueryBrandListForSer_Brand(String storeId, String floorId,
	    String typeId, Handler mHandler_bHandler, int messageType) {
	mBrandIntroductBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getSelectQueryBrandListResquest(
		storeId,floorId,typeId,mHandler_Brand,messageType);
    }

    /**
     * The footer is removed and the emptied list is redrawn before the request, so old rows and
     * the old end label vanish while it loads. The reply comes back as messageType 4.
     */
    private void refreshGetFloorBrandListFromSer(){
	mPlsvFloorGuide.removeFooterView(mLvFooterFloor);
	mFloorBrandList.clear();

	mFloorGuideListAdapter.notifyDataSetChanged();
	getFloorBrandListForSer_Brand(mCurrentFloorId,mHandler_Brand,4);
    }

    /**
     * Same order as the floor refresh: drop the footer, clear, redraw, then request.
     */
    private void refreshGetBrandProduceListFromSer() {
	mPlsvBrandIntroduce.removeFooterView(mLvFooterBrand);
	mBrandIntroductBrandList.clear();
	mBrandIntroductionListAdapter.notifyDataSetChanged();
	// 未选择楼层和分类时取全部品牌，否则按条件查询
	if(mSelectFloor== null &&mSelectType==null){
	    // messageType 6 marks a reply to the unfiltered query and 9 one to the filtered query, so
	    // the handler can tell them apart.
	    getBrandIntroduceListForSer_Brand(storeSelectedId, mHandler_Brand, 6);
	}else{
	    getSelectQueryBrandListForSer_Brand(storeSelectedId, mSelectFloor, mSelectType, mHandler_Brand, 9);
	}
    }

    private List<HashMap<String, Object>> dataCampaignNews;
    private List<HashMap<String, Object>> dataCampaignMember;
    private List<HashMap<String, Object>> dataCampaignAppoint;
    private PullToRefreshListView campaign_news_pull_listview;
    private PullToRefreshListView campaign_member_pull_listview;
    private PullToRefreshListView campaign_appoint_pull_listview;
    private CampaignNewsListAdapter campaignNewsListAdapter;
    private CampaignMemberListAdapter campaignMemberListAdapter;
    private CampaignAppointListAdapter campaignAppointListAdapter;
    private View lv_footer;
    private TextView lv_foot_more;
    private ProgressBar lv_foot_progress;
    private View lv_footer_member;
    private TextView lv_foot_more_member;
    private ProgressBar lv_foot_progress_member;
    private View lv_footer_appoint;
    private TextView lv_foot_more_appoint;
    private ProgressBar lv_foot_progress_appoint;
    private int sumNews, sumMember, sumAppoint;

    private View mLvFooterFloor;

    private View mLvFooterBrand;

}
