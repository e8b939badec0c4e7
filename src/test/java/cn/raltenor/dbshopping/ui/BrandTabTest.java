/*
 * Checks the brand tab of MainActivity for a chosen store: the floor guide and its floor buttons,
 * a brand's details, the floor plan page, the full-screen image screen, and the brand catalogue
 * with its sort and floor filter. brandTab builds MainActivity with the extras a store choice
 * passes and switches to the brand tab, and withText finds a floor button by its label. Screens
 * started by MainActivity are taken from Robolectric's activity shadow and built by the test
 * itself. The popup of floors is reached through the window manager shadow.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.rows;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class BrandTabTest {

	@Before
	public void setUp() {
		// Starts the mall server unless one is already running; no handle is kept and no @After
		// stops it.
		MallServer.startIfFree();
	}

	/** MainActivity as the store choice opens it for the store, switched to the brand tab. */
	private MainActivity brandTab(String storeId, String storeName) {
		// The two arrays pair store names and ids by index, so id "3" matches 厦门思明店 and "4" 厦门湖里店;
		// "nogps" is the entry value these tests use for a store picked by hand.
		Intent intent = new Intent().putExtra("entry", "nogps").putExtra("storeSelectedId", storeId)
				.putExtra("storeSelectedName", storeName)
				.putExtra("stores", new String[] {"福州鼓楼店", "福州仓山店", "厦门思明店", "厦门湖里店"})
				.putExtra("storesid", new String[] {"1", "2", "3", "4"});
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Index 2 passed to tab selects the brand tab.
		tab(main, 2);
		return main;
	}

	/**
	 * Depth-first search: the view itself is checked first, then its children in order, returning
	 * the first TextView whose whole text equals text, or null if none does.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void floorGuideAndBrandCatalogueOfTheStore() throws Exception {
		MainActivity main = brandTab("3", "厦门思明店");
		ListView floorBrands = (ListView) main.findViewById(R.id.plsv_floor_guide);
		TextView which = (TextView) main.findViewById(R.id.txt_which_floor_guide);
		// the first floor above ground is chosen; the buttons go from 3F at the top to -1F
		Wait.until(() -> rows(floorBrands, R.id.txt_floor_guide_store).size() == 3);
		assertEquals("1F楼层导航", which.getText().toString());
		// Each row joins the floor code and brand name with two spaces, in floor code order.
		assertEquals("[1F-01  周生生, 1F-02  雅诗兰黛, 1F-03  百丽]", rows(floorBrands, R.id.txt_floor_guide_store).toString());

		// withText returns null when no 3F label exists under fla_brand, so a missing button fails
		// here with a NullPointerException.
		withText(main.findViewById(R.id.fla_brand), "3F").performClick();
		Wait.until(() -> "3F楼层导航".equals(which.getText().toString()));
		assertEquals("[3F-01  Nike, 3F-02  海底捞]", rows(floorBrands, R.id.txt_floor_guide_store).toString());

		// a brand opens its details
		floorBrands.performItemClick(null, 1, 0);
		// The intent is taken from MainActivity's queue and the details screen is built from it
		// here, since Robolectric records started activities without running them.
		Intent details = shadowOf(main).getNextStartedActivity();
		BrandDetailsActivity brand = Robolectric.buildActivity(BrandDetailsActivity.class, details).setup().get();
		assertEquals("Just Do It", text(brand, R.id.txt_feature));
		// The address joins the store name, the floor number followed by 楼, and the floor code.
		assertEquals("厦门思明店3楼3F-01", text(brand, R.id.txt_address));

		// the floor plan opens the server's page of the floor
		main.findViewById(R.id.img_floor_guide_picture).performClick();
		Intent plan = shadowOf(main).getNextStartedActivity();
		FloorImageWebViewActivity page = Robolectric.buildActivity(FloorImageWebViewActivity.class, plan).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.standardwv)).getLastLoadedUrl();
		assertEquals("http://mall.example:8080/api/floorguide/floor/mdDbStoreFloor/showImg.vhtml?id=8", url);
		// Fetches the same URL from the running server to check that the page names the floor and
		// links the plan image.
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("3F 运动餐饮") && html.contains("/static/floor.png"));
		}
		// the full-screen plan (which nothing in the app opens yet) shows the image it is given
		MyFloorImgDragActivity zoom = Robolectric.buildActivity(MyFloorImgDragActivity.class,
				new Intent().putExtra("url", "http://mall.example:8080/static/floor.png")).setup().get();
		ImageView zoomed = (ImageView) zoom.findViewById(R.id.div_main);
		Wait.until(() -> zoomed.getDrawable() != null);
		// Checking the intrinsic width as well as a non-null drawable ties the shown image to the
		// one served.
		assertEquals(480, zoomed.getDrawable().getIntrinsicWidth());

		// the catalogue: all brands A to Z, then Z to A, then those of 2F
		main.findViewById(R.id.txt_brand_introduce).performClick();
		ListView catalogue = (ListView) main.findViewById(R.id.plsv_brand_introduce);
		// All nine brands of store 3 in letter order, Chinese names by their pinyin initial, so 百丽
		// (B) comes first, Nike and ONLY sit between H and X, and 周生生 (Z) is last.
		Wait.until(() -> rows(catalogue, R.id.txt_brand_introduce_store_name).size() == 9);
		assertEquals("[百丽, 海底捞, Nike, ONLY, 星巴克, 雅诗兰黛, 永辉超市, 优衣库, 周生生]",
				rows(catalogue, R.id.txt_brand_introduce_store_name).toString());
		main.findViewById(R.id.txt_sort).performClick();
		// After the sort toggle the count must still be nine and 周生生 must now lead the list.
		Wait.until(() -> rows(catalogue, R.id.txt_brand_introduce_store_name).size() == 9
				&& rows(catalogue, R.id.txt_brand_introduce_store_name).get(0).equals("周生生"));

		main.findViewById(R.id.txt_floor).performClick();
		// The floor popup is the last view added to the window manager, so it is taken from the
		// end of the shadow's list.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
		ListView floors = (ListView) windows.get(windows.size() - 1).findViewById(R.id.popupwindow);
		// Adapter item 3 is 2F; the click below uses the same position to pick it.
		assertEquals("2F", floors.getAdapter().getItem(3));
		floors.performItemClick(null, 3, 0);
		Wait.until(() -> rows(catalogue, R.id.txt_brand_introduce_store_name).size() == 2);
		assertEquals("[优衣库, ONLY]", rows(catalogue, R.id.txt_brand_introduce_store_name).toString());
		assertEquals("2F", text(main, R.id.txt_floor));
	}

	@Test
	public void aStoreWithoutFloorDataSaysSo() {
		MainActivity main = brandTab("4", "厦门湖里店");
		View notice = main.findViewById(R.id.txt_remind_not_data);
		// Store 4 has no floor data: the notice appears and the whole brand layout is gone.
		Wait.until(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.lla_brand_entirety).getVisibility());
	}
}
