/*
 * Robolectric tests of exchanging east coins for points. Setup starts a server, logs in a seed
 * member, opens the home screen for store 1 and clears earlier started activities. The screen is
 * reached two ways: the member tab's row, started for a result, and the home tile. The exchange
 * helper checks the starting balances and the step hint before typing an amount and confirming.
 * One test makes a valid exchange and hands the new balances back to the member tab. The other
 * shows that an amount off the step is refused with nothing changed.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

/** Exchange east coins for points, from the member tab and from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class MyDBChangedActivityTest {
	private MallServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		server = MallServer.startIfFree();
		// The login comes before home is built, so the home tile sees a logged-in member.
		Members.logIn("13800000001");
		main = home("1", "福州鼓楼店");
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the started activities means next() returns only what the test's own clicks
		// start.
		shadowOf(main).clearNextStartedActivities();
	}

	/** An exchange changes a seed member: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** Opens the screen the caller started, waits for the rule and tries to exchange the coins. */
	private static MyDBChangedActivity exchange(Intent intent, String coins) {
		MyDBChangedActivity screen = Robolectric.buildActivity(MyDBChangedActivity.class, intent).setup().get();
		// The rule text is loaded from the server, so a non-empty rule shows that the screen's
		// data has arrived.
		Wait.until(() -> text(screen, R.id.db_rule).length() > 0);
		// These are member 13800000001's seed balances: 120 coins and 3560 shown points.
		assertEquals("我的东币：120", text(screen, R.id.txt_east_coin));
		assertEquals("我的积分：3560", text(screen, R.id.txt_integral));
		assertEquals("请输入要兑换的东币(20的整数倍)", ((EditText) screen.findViewById(R.id.db_et)).getHint().toString());
		type(screen, R.id.db_et, coins);
		click(screen, R.id.sure);
		return screen;
	}

	@Test
	public void exchangesCoinsAndHandsTheBalancesBackToTheMemberTab() {
		tab(main, 4);
		Wait.until(() -> text(main, R.id.layout_member_txt_member_number).length() > 0);
		main.findViewById(R.id.layout_member_lla_dong_coin_exchange).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Request code 7 is how the member tab tells this screen's result apart.
		assertEquals(7, request.requestCode);

		MyDBChangedActivity screen = exchange(request.intent, "40");
		// 40 coins gave 20 points, so two coins buy one point here.
		assertEquals("兑换成功，获得20积分", ShadowToast.getTextOfLatestToast());
		assertEquals("8800012345", text(screen, R.id.member_tv));
		assertEquals("我的东币：80", text(screen, R.id.txt_east_coin));
		assertEquals("我的积分：3580", text(screen, R.id.txt_integral));
		assertEquals(80, server.eastCoin("13800000001"));
		// The server keeps 3580.5, the seed 3560.5 plus 20, while the screens show 3580 without
		// the fraction.
		assertEquals(3580.5, server.integral("13800000001"), 0.001);

		// The header button finishes with a result, which is passed to the member tab by hand so
		// it updates its coin and points labels.
		screen.findViewById(R.id.main_header_scan).performClick();
		shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("我的东币：80", text(main, R.id.txt_my_east_coin));
		assertEquals("卡积分：3580", text(main, R.id.layout_member_txt_with_gift_coupons_amount));
	}

	@Test
	public void amountNotAMultipleOfTheStepIsRefused() {
		// The home tile checks the login first.
		main.findViewById(R.id.fram_main_lly_member_points).performClick();
		// The tile's intent must target the exchange screen directly; any login check has passed
		// because setup logged in.
		Intent intent = next(main);
		assertEquals(MyDBChangedActivity.class.getName(), intent.getComponent().getClassName());

		// 30 is not a multiple of 20, so the exchange is refused.
		MyDBChangedActivity screen = exchange(intent, "30");
		assertEquals("请输入20的整数倍！", ShadowToast.getTextOfLatestToast());
		assertEquals("我的东币：120", text(screen, R.id.txt_east_coin));
		// Both the screen and the server keep the 120 coins.
		assertEquals(120, server.eastCoin("13800000001"));
	}
}
