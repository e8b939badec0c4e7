/*
 * Checks the daily sign-in reached from the home tile. openHome opens MainActivity through the
 * store choice, idles and clears started activities. tapSignInTile clicks the tile and returns the
 * screen started once the sign-in check answers. mark finds a calendar cell by its date string and
 * returns its sign mark. The three tests cover a first sign-in with the marks of an earlier month,
 * a second sign-in on the same day, and a logged-out member sent to the login tab. The server is
 * stopped after each test because sign-ins change coins and days.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

/** Daily sign-in from the home tile, the calendar of signed days; twice a day; logged out. */
@RunWith(RobolectricTestRunner.class)
public class MemberSignInTest {
	private MallServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		server = server();
	}

	/** Sign-ins change the seed members: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** MainActivity as the store choice opens it. */
	private void openHome() {
		main = home("3", "厦门思明店");
		// Runs pending main-thread work so that its started activities are queued before they are
		// cleared.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).clearNextStartedActivities();
	}

	/** Taps the home sign-in tile and returns the screen it opens once the sign-in check (isSignin.vhtml) answers. */
	private Intent tapSignInTile() {
		main.findViewById(R.id.fram_main_lly_member_sign_in).performClick();
		return next(main);
	}

	/** The sign mark of the calendar cell of the day (yyyy-MM-dd). */
	private static View mark(GridView grid, String day) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (day.equals(grid.getAdapter().getItem(i))) {
				// A GridView has child views only for visible cells, so the adapter position is
				// shifted by the first visible position.
				return grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.date_icon);
			}
		}
		// Fails the test when no cell of the adapter holds that date.
		throw new AssertionError(day + " not shown");
	}

	@Test
	public void signsInFromTheHomeTileAndMarksTheDaysOfEachMonthShown() {
		Members.logIn("13800000002");
		openHome();
		Intent intent = tapSignInTile();
		assertEquals(MemberSignInActivityNew.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isSignIn", false));
		// The store id chosen on the home page is passed through to the sign-in screen.
		assertEquals("3", intent.getStringExtra("storeSelectedId"));

		// The calendar is built once the window has the focus.
		MemberSignInActivityNew screen = Robolectric.buildActivity(MemberSignInActivityNew.class, intent).setup()
				.windowFocusChanged(true).get();
		GridView grid = (GridView) screen.findViewById(R.id.gv_calendar_item);
		// Before signing, the label uses a full-width colon; after signing, it uses a plain colon,
		// and each assertion matches its form exactly.
		assertEquals("我的东币：35", text(screen, R.id.txt_my_integral));
		click(screen, R.id.btn_sign_in);

		assertEquals("签到成功，获得5东币", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_sign_in).getVisibility());
		assertEquals("您已连续打卡1天,获得5东币", text(screen, R.id.txt_sign_in_data));
		// 35 coins plus the 5 the sign-in paid gives 40.
		assertEquals("我的东币:40", text(screen, R.id.txt_my_integral));
		String today = LocalDate.now().toString();
		assertEquals(View.VISIBLE, mark(grid, today).getVisibility());
		assertEquals(40, server.eastCoin("13800000002"));
		// The server lists the member's two seeded days and then today, in order.
		assertEquals(Arrays.asList("2026-11-20", "2026-11-21", today), server.signInDays("13800000002"));

		// Back to November 2026, one tap for each month since: the server's days of that month are marked.
		long months = LocalDate.of(2026, 11, 1).until(LocalDate.now()).toTotalMonths();
		// Taps back at most months times, stopping early once the seeded month is shown. For
		// example, if today lies three months and some days after the 1st of that month,
		// toTotalMonths gives 3.
		for (int i = 0; i < months && !"2026年11月".equals(text(screen, R.id.month_tv)); i++) {
			screen.findViewById(R.id.month_forward_ll).performClick();
		}
		// The marks of a month load from the server after the month changes, so the test polls for
		// them.
		Wait.until(() -> mark(grid, "2026-11-21").getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, mark(grid, "2026-11-20").getVisibility());
		assertEquals(View.GONE, mark(grid, "2026-11-22").getVisibility());
	}

	@Test
	public void secondSignInOnOneDayIsRefused() {
		Members.logIn("13800000001");
		openHome();
		Intent first = tapSignInTile();
		// Two taps give two intents with the same extras, so two screens can sign in on one day.
		Intent second = tapSignInTile();
		MemberSignInActivityNew screen = Robolectric.buildActivity(MemberSignInActivityNew.class, first).setup().get();
		// The older sign-in screen, opened with the same extras, signs in first.
		MemberSignInActivity older = Robolectric.buildActivity(MemberSignInActivity.class, second).setup().get();
		click(older, R.id.lla_sign_in);
		// The older screen shows the coin total the server now holds.
		assertEquals("我的东币:" + server.eastCoin("13800000001"), text(older, R.id.txt_my_integral));
		int coins = server.eastCoin("13800000001");

		click(screen, R.id.btn_sign_in);

		assertEquals("您今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_sign_in).getVisibility());
		// The refused sign-in pays nothing, and today is recorded only once.
		assertEquals(coins, server.eastCoin("13800000001"));
		assertEquals(1, server.signInDays("13800000001").stream().filter(LocalDate.now().toString()::equals).count());
	}

	@Test
	public void loggedOutTheTileLeadsToTheLoginTab() {
		// No member is logged in, so the tile leads to NotLoginMemberSignInActivity.
		openHome();
		Intent intent = tapSignInTile();
		assertEquals(NotLoginMemberSignInActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		NotLoginMemberSignInActivity notLoggedIn = Robolectric.buildActivity(NotLoginMemberSignInActivity.class, intent).setup().get();
		notLoggedIn.findViewById(R.id.lla_member_login).performClick();
		// Passes the screen's result to MainActivity, which then switches to the member tab.
		shadowOf(main).receiveResult(intent, shadowOf(notLoggedIn).getResultCode(), shadowOf(notLoggedIn).getResultIntent());
		// Lets the delayed tab switch run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertTrue(((RadioButton) main.findViewById(R.id.main_footbar_member)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_rla_full_login_layout).getVisibility());
	}
}
