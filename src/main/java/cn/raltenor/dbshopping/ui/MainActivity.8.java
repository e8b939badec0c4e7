package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyMainNewsListAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.ScrollLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {
	// 左标题标志
	private TextView mTxtLeft;
	// 主屏幕的主窗口
	private ScrollLayout mScrollLayout;

	// 其他变量
	private ListView lv_news;
	private MyMainNewsListAdapter newsListAdapter;

	private ArrayList<String> imgUrlList;
	private ArrayList<String> imgTitleList;
	private String[] items;
	private String[] itemsId;
	private String storeSelectedId;
	private int mCurSel = 0;
	private String mainTitle;
	private ChildViewPager viewPager;

	private List<HashMap<String, Object>> newsData;
	private String loc_lat;
	private String loc_long;
	private ImageView dbctg_iv;
	private TextView dbctg_tv;
	private ImageView qzyl_iv;
	private TextView qzyl_tv;
	private Intent intentMainStoreSelected;
	/**
	 * The default is the text "null", the same value checked after the location arrives, so an
	 * unset location counts as unknown.
	 */
	private String provinceLoc = "null";
	private String cityLoc = "null";

	// 处理更新任务
	private final class HandlerMain extends Handler {
		/**
		 * msg.what 0 carries an Integer page index for the pager. 999 carries a ReturnData that is
		 * dispatched on its message type. 1 carries the location string.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				viewPager.setCurrentItem((Integer) msg.obj);
				break;
			case 999:
				final ReturnData returnData = (ReturnData) msg.obj;
				final int messageType2 = returnData.getMessageType();
				// Both -1 and 0 count as failure here, but 0 also carries a meaning of its own.
				// For 3 it opens the sign-in screen, and for 7 and 8 it moves to screen 2. A value
				// of -1 only hides the dialog or shows the message.
				if (returnData.getIssucess() == -1
						|| returnData.getIssucess() == 0) {
					switch (messageType2) {
					case 4:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						checkUpdate();
						break;
					case 3:
						NoticeUtils.hideDialog();
						if (returnData.getIssucess() == 0) {
							Intent itt = new Intent(MainActivity.this,
									NotLoginMemberSignInActivity.class);
							startActivityForResult(itt, 1);
						}
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 5:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 6:
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 97:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 98:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 99:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 7:
						NoticeUtils.hideDialog();
						if (returnData.getIssucess() == 0) {
							// The layout and the current point are both set to 2 so that they show
							// the same screen.
							mScrollLayout.snapToScreen(2);
							setCurPoint(2);
						}
						break;
					case 8:
						NoticeUtils.hideDialog();
						if (returnData.getIssucess() == 0) {
							mScrollLayout.snapToScreen(2);
							setCurPoint(2);
						}
						break;
					case 9:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						break;
					case 10:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						checkUpdate();
						break;
					}
				} else if (returnData.getIssucess() == 1) {
					switch (messageType2) {
					// 获取门店列表成功(按城市分组，跳转门店选择页)
					case 5:
						NoticeUtils.hideDialog();
						Intent inte = new Intent(MainActivity.this,
								SelectStoreActivity.class);
						List<HashMap<String, Object>> tempStore = returnData
								.getData();
						List<HashMap<String, Object>> tempCity = returnData
								.getOtherData();
						String[] itemsCity = new String[tempCity.size()];
						items = new String[tempStore.size()];
						itemsId = new String[tempStore.size()];
						// k runs across all cities, so items/itemsId come out grouped by city in
						// tempCity order. For cities [A, B] and stores [s1:B, s2:A, s3:B], items
						// is [s2, s1, s3]. A store whose city is not in tempCity leaves a null
						// slot at the end.
						int k = 0;
						intentMainStoreSelected = new Intent();
						for (int i = 0; i < tempCity.size(); i++) {
							itemsCity[i] = (String) tempCity.get(i).get("city");
							ArrayList<String> storeList = new ArrayList<String>();
							ArrayList<String> storeIdList = new ArrayList<String>();
							for (int j = 0; j < tempStore.size(); j++) {
								if (itemsCity[i].equals(tempStore.get(j)
										.get("city").toString())) {
									storeList.add(tempStore.get(j).get("name")
											.toString());
									storeIdList.add(tempStore.get(j).get("id")
											.toString());

									items[k] = tempStore.get(j).get("name")
											.toString();
									itemsId[k] = tempStore.get(j).get("id")
											.toString();
									k++;
								}
							}

							// Each city gets two extras: its store names under the city name, and
							// the matching ids under the city name plus "-id". Both lists use the
							// same index order.
							inte.putStringArrayListExtra(itemsCity[i],
									storeList);
							inte.putStringArrayListExtra(itemsCity[i] + "-id",
									storeIdList);
							// intentMainStoreSelected holds the same grouping as inte. Only its
							// "entry" value differs.
							intentMainStoreSelected.putStringArrayListExtra(
									itemsCity[i], storeList);
							intentMainStoreSelected
									.putStringArrayListExtra(itemsCity[i]
											+ "-id", storeIdList);
						}
						inte.putExtra("citys", itemsCity);
						inte.putExtra("stores", items);
						inte.putExtra("storesid", itemsId);
						inte.putExtra("entry", "main");
						intentMainStoreSelected.putExtra("citys", itemsCity);
						intentMainStoreSelected.putExtra("stores", items);
						intentMainStoreSelected.putExtra("storesid", itemsId);
						intentMainStoreSelected.putExtra("entry",
								"main_storeselected");
						// MainActivity finishes once the store selection screen starts.
						startActivity(inte);
						finish();
						break;
					case 6:
						// 广告数据填充
						final List<HashMap<String, Object>> tempImg = returnData
								.getData();
						final ArrayList<String> mlist = new ArrayList<String>();
						final ArrayList<String> mIdlist = new ArrayList<String>();
						final ArrayList<String> mTitlelist = new ArrayList<String>();
						for (int i = 0; i < tempImg.size(); i++) {
							mlist.add((String) tempImg.get(i).get(
									"rollSavedPath"));
							mIdlist.add((String) tempImg.get(i).get("id"));
							mTitlelist.add((String) tempImg.get(i).get("title"));
						}
						initMainViewPager(mlist, mIdlist, mTitlelist);
						initCampaignViewPager(mlist, mIdlist, mTitlelist);

						// The two fixed banner slots use entries 0 and 1. A slot with no entry
						// shows the failure image and "暂无数据".
						if (imgUrlList != null && imgUrlList.size() >= 1) {
							AndroidUniversalImageLoader.getInstance();
							AndroidUniversalImageLoader.loadImage(
									imgUrlList.get(0), dbctg_iv, null, null);
							String title_tmp = imgTitleList.get(0);
							// Titles over four characters are cut to four plus "…". A
							// six-character title keeps its first four characters, then "…".
							if (title_tmp.length() > 4) {
								title_tmp = title_tmp.substring(0, 4) + "…";
							}
							dbctg_tv.setText(title_tmp);
						} else {
							dbctg_iv.setImageResource(R.drawable.pub_loading_failed);
							dbctg_tv.setText("暂无数据");
						}

						if (imgUrlList != null && imgUrlList.size() >= 2) {
							AndroidUniversalImageLoader.getInstance();
							AndroidUniversalImageLoader.loadImage(
									imgUrlList.get(1), qzyl_iv, null, null);

							String title_tmp = imgTitleList.get(1);
							if (title_tmp.length() > 4) {
								title_tmp = title_tmp.substring(0, 4) + "…";
							}
							qzyl_tv.setText(title_tmp);
						} else {
							qzyl_iv.setImageResource(R.drawable.pub_loading_failed);
							qzyl_tv.setText("暂无数据");
						}
						break;
					case 7:
						NoticeUtils.hideDialog();
						UIUtils.skipIntent(MainActivity.this,
								IntegralGiftStoreActivity.class);
						// 转到金币兑换/兑换券兑换
						break;
					case 8:
						NoticeUtils.hideDialog();
						UIUtils.skipIntent(MainActivity.this,
								MyDBChangedActivity.class);
						break;
					case 9:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								0);
						// Boolean.parseBoolean is true only for "true", ignoring case. A missing
						// or other value means no permission.
						boolean hasPermission = Boolean
								.parseBoolean((String) returnData.getData()
										.get(0).get("hasPermission"));
						if (hasPermission) {
							Intent it = new Intent();
							it.setClass(MainActivity.this,
									MyEWMDetailActivity.class);
							it.putExtra("storeId", storeSelectedId);
							startActivity(it);

						} else {
							NoticeUtils.showToast(MainActivity.this,
									"亲,您没二维码扫描权限哦!");
						}

						break;
					case 3:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> signinList = returnData
								.getData();
						// Only the first record of the sign-in data is read.
						HashMap<String, Object> signinMap = signinList.get(0);
						String signinCount = String.valueOf(signinMap
								.get("count"));
						boolean isMemberCanSignined = Boolean
								.parseBoolean((String) signinMap
										.get("isSignIn"));
						Intent intent = new Intent(MainActivity.this,
								MemberSignInActivityNew.class);

						Bundle bundle = new Bundle();
						// 能签到时显示时间、累计次数和签到提示
						Logger.v("main_member_sign_in",
								"是否能签到(handler中判断)----------------->"
										+ signinMap.get("isSignIn"));
						// When sign-in is possible, the screen gets the time, count, tip, store id
						// and photo. Otherwise it gets the last sign-in date as "time", plus
						// continuous days and points gained. String.valueOf turns a missing value
						// into the text "null".
						if (isMemberCanSignined) {
							bundle.putBoolean("isSignIn", true);
							bundle.putString("time",
									String.valueOf(signinMap.get("time")));
							bundle.putString("count", signinCount);
							bundle.putString("signinTip",
									(String) signinMap.get("signinTip"));
							bundle.putString("storeSelectedId", storeSelectedId);
							bundle.putString("photo",
									String.valueOf(signinMap.get("photo")));
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// 不能签到时显示上次签到、累计、连续天和获取积分
							bundle.putBoolean("isSignIn", false);
							bundle.putString("time",
									String.valueOf(signinMap
											.get("lastSigninDate")));

							bundle.putString("count", signinCount);
							bundle.putString(
									"continuousDays",
									String.valueOf(signinMap
											.get("continuousDays")));
							bundle.putString(
									"gainIntegral",
									String.valueOf(signinMap
											.get("gainIntegral")));
							bundle.putString("photo",
									String.valueOf(signinMap.get("photo")));
							intent.putExtras(bundle);
							startActivity(intent);
						}
						break;
					// 初始化门店列表数据
					case 4:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> temp = returnData
								.getData();
						items = new String[temp.size()];
						itemsId = new String[temp.size()];
						for (int i = 0; i < temp.size(); i++) {
							items[i] = (String) temp.get(i).get("name");
							itemsId[i] = (String) temp.get(i).get("id");
						}

						// An empty store list shows the empty-store title and leaves
						// storeSelectedId as it was.
						if (items.length == 0) {
							mainTitle = getString(R.string.load_empty_store);
						} else {
							mainTitle = items[0];
							storeSelectedId = itemsId[0];
						}
						// The header text only changes while screen 0 is shown. mainTitle keeps
						// the value for later.
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);

						// The update check runs only after the store list is handled, whether it
						// succeeded or failed (4 and 10).
						checkUpdate();
						break;
					// 更新新闻
					case 97:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempN = returnData
								.getData();
						// At most two news entries, one member entry and one invite entry are
						// added. Each is tagged with "type" so that the adapter can tell them
						// apart. newsData is appended to and never cleared here.
						for (int i = 0; i < tempN.size() && i < 2; i++) {
							HashMap<String, Object> mapN = tempN.get(i);
							mapN.put("type", "news");
							newsData.add(mapN);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 更新成员
					case 98:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempM = returnData
								.getData();
						for (int i = 0; i < tempM.size() && i < 1; i++) {
							HashMap<String, Object> mapM = tempM.get(i);
							mapM.put("type", "members");
							newsData.add(mapM);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 更新邀请信息
					case 99:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempI = returnData
								.getData();
						for (int i = 0; i < tempI.size() && i < 1; i++) {
							HashMap<String, Object> mapI = tempI.get(i);
							mapI.put("type", "invites");
							newsData.add(mapI);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 定位成功后更新门店列表及标题
					case 10:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempStore1 = returnData
								.getData();
						List<HashMap<String, Object>> tempCity1 = returnData
								.getOtherData();
						String[] itemsCity1 = new String[tempCity1.size()];
						items = new String[tempStore1.size()];
						itemsId = new String[tempStore1.size()];
						int k1 = 0;
						intentMainStoreSelected = new Intent();
						for (int i = 0; i < tempCity1.size(); i++) {
							itemsCity1[i] = (String) tempCity1.get(i)
									.get("city");
							ArrayList<String> storeList = new ArrayList<String>();
							ArrayList<String> storeIdList = new ArrayList<String>();
							for (int j = 0; j < tempStore1.size(); j++) {
								if (itemsCity1[i].equals(tempStore1.get(j)
										.get("city").toString())) {
									storeList.add(tempStore1.get(j).get("name")
											.toString());
									storeIdList.add(tempStore1.get(j).get("id")
											.toString());

									items[k1] = tempStore1.get(j).get("name")
											.toString();
									itemsId[k1] = tempStore1.get(j).get("id")
											.toString();
									k1++;
								}
								intentMainStoreSelected.putStringArrayListExtra(
										itemsCity1[i], storeList);
								intentMainStoreSelected
										.putStringArrayListExtra(itemsCity1[i]
												+ "-id", storeIdList);
							}
						}
						intentMainStoreSelected.putExtra("citys", itemsCity1);
						intentMainStoreSelected.putExtra("stores", items);
						intentMainStoreSelected.putExtra("storesid", itemsId);
						intentMainStoreSelected.putExtra("entry",
								"main_storeselected");

						if (items.length == 0) {
							mainTitle = getString(R.string.load_empty_store);
						} else {
							mainTitle = items[0];
							storeSelectedId = itemsId[0];
						}
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);

						checkUpdate();
						break;
					}
					break;
				}
				break;
			case 1:
				Log.d("BaiduLocationService",
						"... BaiduLocationService ... location == "
								+ (String) msg.obj);
				String province_city_long_lat = (String) msg.obj;
				// msg.obj is expected as "province-city-long-lat", split on "-". A string with
				// fewer than four parts throws here. The catch then falls back to the full store
				// list (5).
				try {
					provinceLoc = province_city_long_lat.split("-")[0];
					cityLoc = province_city_long_lat.split("-")[1];
					loc_long = province_city_long_lat.split("-")[2];
					loc_lat = province_city_long_lat.split("-")[3];
					// The literal text "null" marks an unknown province or city. A known location
					// requests the located store list (10). Otherwise the full list (5) is loaded
					// for manual selection.
					if (!"null".equals(provinceLoc) && !"null".equals(cityLoc)) {
						getStoreListFromSer_main_gpsnot(10);
					} else {
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						getStoreListFromSer_main_gpsnot(5);
						NoticeUtils
								.showToast(
										getApplicationContext(),
										"手机禁止定位权限或定位错误…请手动选择门店！",
										1);
					}
				} catch (Exception ex) {
					mainTitle = getString(R.string.main_header_title_failed);
					if (mCurSel == 0)
						mTxtLeft.setText(mainTitle);
					getStoreListFromSer_main_gpsnot(5);
				}
				break;
			}
		}
	}

}
