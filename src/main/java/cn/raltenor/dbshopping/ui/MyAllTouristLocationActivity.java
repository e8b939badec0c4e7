/*
 * Puts a marker on a Baidu map for each point in a list passed in through the Intent. The Intent
 * carries parallel string lists; only the latitude and longitude lists are used, and the entries
 * at the same index make one point. Each point gets its own GeoCoder running a reverse geocode,
 * and this activity is the listener for all of them; each successful reply adds a marker. The
 * activity forwards its lifecycle calls to the MapView and destroys every GeoCoder it created.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;

/**
 * 在地图上标出景点位置
 * 
 */
public class MyAllTouristLocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	/**
	 * Parallel lists indexed alike; the loop size comes from locLongitudeList, so locLatitudeList
	 * needs at least as many entries.
	 */
	private ArrayList<String> touristDistanceList, scenicLevelList, minPriceList, scenicNameList, imgAbsolutePathList,
			openTimeList, detailList, locLongitudeList, locLatitudeList;
	public static final int DATA_LOADING = 1;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Holds only the most recently created GeoCoder; mSearchList keeps all of them so onDestroy
	 * can release each one.
	 */
	private GeoCoder mSearch = null; // 搜索模块
	private ArrayList<GeoCoder> mSearchList = new ArrayList<GeoCoder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alltouristlocation);

		// initComponent has to run before initBaiduMap, which loops over the lists it reads.
		initComponent();
		initTitle();
		initListener();
		initBaiduMap();
	}

	/**
	 * Releases the map view and each GeoCoder started in initBaiduMap.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		for (GeoCoder search : mSearchList) {
			search.destroy();
		}
	}

	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	private void initBaiduMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Starts at zoom level 5; later replies move the centre of the map but keep this zoom.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(5);
		mBaiduMap.animateMapStatus(u);

		for (int i = 0; i < locLongitudeList.size(); i++) {
			mSearch = GeoCoder.newInstance();
			mSearchList.add(mSearch);
			mSearch.setOnGetGeoCodeResultListener(this);

			// Each coordinate string is parsed as a float and then widened to double for LatLng; a
			// string that does not parse throws NumberFormatException.
			LatLng ptCenter = new LatLng(Float.valueOf(locLatitudeList.get(i)).floatValue(),
					Float.valueOf(locLongitudeList.get(i)).floatValue());
			// Requests run asynchronously and replies can arrive in any order, so the map ends up
			// centred on whichever point answered last.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}
	}

	private void initTitle() {
		View view = (findViewById(R.id.main_relativelayout_header));
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.my_tourist_list), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		Intent intent = getIntent();
		touristDistanceList = intent.getStringArrayListExtra("touristDistanceList");
		scenicLevelList = intent.getStringArrayListExtra("scenicLevelList");
		minPriceList = intent.getStringArrayListExtra("minPriceList");
		scenicNameList = intent.getStringArrayListExtra("scenicNameList");
		imgAbsolutePathList = intent.getStringArrayListExtra("imgAbsolutePathList");
		openTimeList = intent.getStringArrayListExtra("openTimeList");
		detailList = intent.getStringArrayListExtra("detailList");
		locLongitudeList = intent.getStringArrayListExtra("locLongitudeList");
		locLatitudeList = intent.getStringArrayListExtra("locLatitudeList");
	}

	private void initListener() {
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed reply shows one toast for that point and adds no marker.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果！", Toast.LENGTH_LONG).show();
			return;
		} else {
			// Each successful result marks and centres on its own location.
			mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		}
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 999:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						break;
					}
				}
				break;
			}
		}
	};
}
