/*
 * Shows the details of one scenic spot, which arrive as intent extras, and marks its position on
 * an embedded map. onCreate fills the text and image views from the extras before it sets up the
 * map, because initComponent stores the latitude and longitude strings that initBaiduMap parses. A
 * reverse-geocode request is sent at startup. Its callback clears the map, drops a marker at the
 * returned location and centres the map there. The map view follows the activity's resume, pause
 * and destroy, and the geocoder is released in onDestroy.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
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

/**
 * @describe 类(app旅游的具体某一个的详细信息)
 */

public class MyTouristDetailActivity extends BaseActivity implements OnGetGeoCoderResultListener{

	private ImageView tourist_iv;
	private TextView tourist_content_tv, tourist_prize_tv, tourist_time_tv, tourist_level, tourist_name;
	/**
	 * These hold the coordinate strings taken from the intent. initComponent sets them and
	 * initBaiduMap parses them, so that order must hold.
	 */
	private String locLongitude, locLatitude;
	public static final int DATA_LOADING = 1;
	private BaiduMap mBaiduMap;
	private MapView mMapView;  
	/**
	 * Created in initBaiduMap during onCreate and released in onDestroy.
	 */
	private GeoCoder mSearch = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mytourist_detail);
		// This must run before initBaiduMap, which reads the coordinates set here.
		initComponent();// 初始话控件
		initTitle();// 初始化头部标题栏
		initListener();// 初始化监听事件
		initBaiduMap();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mSearch.destroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}
	
	private void initBaiduMap(){
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// The map animates to zoom level 15 as soon as the screen opens.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15); 
		mBaiduMap.animateMapStatus(u);
		
		mSearch = GeoCoder.newInstance();
		
		// The listener is registered before the request is sent, so the reply reaches
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
		// Latitude comes first. Each string is parsed as a float and then widened, so precision
		// stops at about seven significant digits. A missing extra throws NullPointerException,
		// and non-numeric text throws NumberFormatException.
		LatLng ptCenter = new LatLng(Float.valueOf(locLatitude), Float.valueOf(locLongitude));
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}
	
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 999:

				// The loading dialog is hidden before the reply is inspected, whether the reply
				// succeeded or not.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// On a network-unavailable or failed reply, the server's message is shown as a
				// short toast.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);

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

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_tourist_detail), null, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyTouristDetailActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		tourist_iv = (ImageView) findViewById(R.id.tourist_iv);
		tourist_content_tv = (TextView) findViewById(R.id.tourist_content_tv);
		tourist_prize_tv = (TextView) findViewById(R.id.tourist_prize_tv);
		tourist_time_tv = (TextView) findViewById(R.id.tourist_time_tv);
		tourist_level = (TextView) findViewById(R.id.tourist_level);
		tourist_name = (TextView) findViewById(R.id.tourist_name);
		
		Intent intent = getIntent();
		String scenicName = intent.getStringExtra("scenicName");
		String imgAbsolutePath = intent.getStringExtra("imgAbsolutePath");
		String minPrice = intent.getStringExtra("minPrice");
		String scenicLevel = intent.getStringExtra("scenicLevel");
		String openTime = intent.getStringExtra("openTime");
		String detail = intent.getStringExtra("detail");
		locLongitude = intent.getStringExtra("locLongitude");
		locLatitude = intent.getStringExtra("locLatitude");
		
		// The description is parsed as HTML, so any markup in it is rendered rather than shown as
		// text.
		tourist_content_tv.setText(Html.fromHtml(detail));
		// The minimum price is wrapped in a red font tag and followed by the yuan character. A
		// price of "50" renders as a red 50 followed by 元.
		tourist_prize_tv.setText(Html.fromHtml("<font color=red>" + minPrice + "</font>元"));
		tourist_time_tv.setText(openTime);
		tourist_level.setText(scenicLevel);
		tourist_name.setText(scenicName);
		
		AndroidUniversalImageLoader.getInstance();
		AndroidUniversalImageLoader.loadImage(imgAbsolutePath, tourist_iv, null, null);
		
	}

	private void initListener() {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On a null result or any error code, a long "no result found" toast appears and the map
		// is left as it was.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MyTouristDetailActivity.this, "抱歉，未能找到结果！",
			Toast.LENGTH_LONG).show();
			return;
		}
		
		// Clearing first means repeated results never stack markers; only one marker is shown.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		// The map jumps to the marker without animation.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
		.newLatLng(result.getLocation()));
		
	}

}
