/*
 * Checks the scenic-spot list with the geocoder shadowed by MainActivityStartTest.PlaceGeocoder.
 * With store 3, two spots come nearest first, showing price, level and distance. Tapping one opens
 * a detail screen whose map is centred on it with one overlay. The all-spots map is then built
 * directly from two coordinate lists. Without a store, the server refuses with a toast and the
 * list stays empty.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.rowsOf;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityStartTest.PlaceGeocoder.class)
public class MyTouristListActivityTest {

	@Before
	public void setUp() {
		MallServer.startIfFree();
		// The shadow's address list is a static field, so it is reset before each test to one
		// empty address for Locale.CHINA.
		MainActivityStartTest.PlaceGeocoder.addresses = Arrays.asList(new Address(Locale.CHINA));
	}

	@Test
	public void spotsNearTheStoreNearestFirstAndOneOnTheMap() {
		// the brand tab's title icon passes the current store
		MyTouristListActivity spots = Robolectric.buildActivity(MyTouristListActivity.class,
				new Intent().putExtra("storeId", "3")).setup().get();
		ListView list = (ListView) spots.findViewById(R.id.mytourist_pull_listview);
		ListAdapter rows = rowsOf(list);
		// The adapter from rowsOf holds the spots at positions 0 and 1.
		Wait.until(() -> rows.getCount() == 2);
		View first = rows.getView(0, null, list);
		View second = rows.getView(1, null, list);
		assertEquals("南普陀寺 免费 AAAA 1.69km", text(first, R.id.tourist_title) + " " + text(first, R.id.tourist_prize)
				+ " " + text(first, R.id.tourist_level) + " " + text(first, R.id.tourist_distance));
		assertEquals("鼓浪屿日光岩 ￥50 AAAAA 1.81km", text(second, R.id.tourist_title) + " " + text(second, R.id.tourist_prize)
				+ " " + text(second, R.id.tourist_level) + " " + text(second, R.id.tourist_distance));

		// ListView position 2 is the second spot, as the detail checks below show.
		list.performItemClick(null, 2, 0);
		Intent intent = shadowOf(spots).getNextStartedActivity();
		MyTouristDetailActivity detail = Robolectric.buildActivity(MyTouristDetailActivity.class, intent).setup().get();
		assertEquals("鼓浪屿日光岩", text(detail, R.id.tourist_name));
		assertEquals("50元", text(detail, R.id.tourist_prize_tv));
		assertEquals("08:00-19:00", text(detail, R.id.tourist_time_tv));
		BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
		// The marker is added after the detail loads, so the test waits for it.
		Wait.until(() -> map.getOverlays().size() == 1);
		// Coordinates are compared to within 1e-4 degrees.
		assertEquals(24.4478, map.getTarget().latitude, 1e-4);
		assertEquals(118.0673, map.getTarget().longitude, 1e-4);

		// the map of all spots (which nothing in the app opens yet) marks each and ends on the last
		Intent all = new Intent().putStringArrayListExtra("locLongitudeList", new ArrayList<String>(Arrays.asList("118.0966", "118.0673")))
				.putStringArrayListExtra("locLatitudeList", new ArrayList<String>(Arrays.asList("24.4481", "24.4478")));
		MyAllTouristLocationActivity everywhere = Robolectric.buildActivity(MyAllTouristLocationActivity.class, all).setup().get();
		BaiduMap allMap = ((MapView) everywhere.findViewById(R.id.bmapView)).getMap();
		// Waiting for the last longitude shows the map ended on the last spot.
		Wait.until(() -> allMap.getTarget() != null && Math.abs(allMap.getTarget().longitude - 118.0673) < 1e-4);
		// The map has one overlay per spot.
		assertEquals(2, allMap.getOverlays().size());
	}

	@Test
	public void withoutAStoreTheServerRefuses() {
		MyTouristListActivity spots = Robolectric.buildActivity(MyTouristListActivity.class, new Intent()).setup().get();
		waitForToast("请先选择门店");
		ListView list = (ListView) spots.findViewById(R.id.mytourist_pull_listview);
		// A refused request adds no rows.
		assertEquals(0, rowsOf(list).getCount());
	}
}
