/*
 * Checks how MainActivity's start reacts to the device location. The PlaceGeocoder shadow makes
 * Geocoder report itself present and return whatever list the test stored in its static field.
 * setUp empties that field before every test. startMain builds MainActivity, takes the service
 * intent it started and runs Services through create and startCommand. With a GPS fix and an
 * address, the home page loads a store. With neither, the member is sent to choose a store.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.next;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.baidu.location.Services;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityStartTest.PlaceGeocoder.class)
public class MainActivityStartTest {
	/** The platform geocoder is present and answers with the address a test gives it. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Static so that the shadow Robolectric creates sees the list the test set; it is shared
		 * by all tests, which is why setUp resets it.
		 */
		static List<Address> addresses = Arrays.asList();

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and maxResults and returns the list as set.
			return addresses;
		}
	}

	private Application app;

	@Before
	public void setUp() {
		PlaceGeocoder.addresses = Arrays.asList();
		MallServer.startIfFree();
		app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted so that the service may read the LocationManager.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** MainActivity starts the location service; the host runs it as the system would. */
	private MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Services.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services without running them, so the service is created and
		// given one start command (flags 0, startId 1).
		Robolectric.buildService(Services.class, service).create().startCommand(0, 1);
		return main;
	}

	@Test
	public void knownLocationMakesTheNearestStoreCurrentAndLoadsTheHomePage() {
		LocationManager lm = app.getSystemService(LocationManager.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(118.0894);
		here.setLatitude(24.4798);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The shadow LocationManager returns this fix as the GPS provider's last known location.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("福建省");
		address.setLocality("厦门市");
		// The geocoder answers with a province and city only; the test expects the app to pick the
		// named store from them.
		PlaceGeocoder.addresses = Arrays.asList(address);

		MainActivity main = startMain();
		TextView title = (TextView) main.findViewById(R.id.main_header_new_txt_left);
		ListView recommended = (ListView) main.findViewById(R.id.lv_news);
		ViewPager banner = (ViewPager) main.findViewById(R.id.NewsTabpager);
		// The title, recommended list and banner load asynchronously, so all three are polled
		// together.
		Wait.until(() -> "厦门思明店".equals(title.getText().toString())
				&& recommended.getAdapter() != null && recommended.getAdapter().getCount() > 0
				&& banner.getAdapter() != null && banner.getAdapter().getCount() > 0);

		main.findViewById(R.id.main_header_new_img_left).performClick();
		Intent choice = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectStoreActivity.class.getName(), choice.getComponent().getClassName());
		// The "entry" extra tells the store screen how it was opened: from the header here, and
		// "main" when the start could not locate the member.
		assertEquals("main_storeselected", choice.getStringExtra("entry"));
	}

	@Test
	public void unknownLocationAsksTheMemberToChooseAStore() {
		// No fix is set and the geocoder list is empty, so locating fails.
		MainActivity main = startMain();
		Intent choice = next(main);

		assertEquals("手机禁止定位权限或定位错误…请手动选择门店！", ShadowToast.getTextOfLatestToast());
		assertEquals(SelectStoreActivity.class.getName(), choice.getComponent().getClassName());
		assertEquals("main", choice.getStringExtra("entry"));
		// MainActivity finishes itself after sending the member to the store choice.
		assertTrue(main.isFinishing());
	}
}
