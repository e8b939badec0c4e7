/*
 * Spins the lottery wheel from the home screen for a logged-in member, then checks the result and
 * detail screens against the server's newest draw record. A second spin on the same day must be
 * refused, with no new record. A share must restore one chance and be recorded with its target and
 * today's date. The spin runs in real time on its own thread, so untilSpun pumps the main looper
 * until the result screen is started.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.share;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.os.Looper;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import mallserver.DrawRecord;
import mallserver.DrawShare;
import mallserver.Lottery;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MyLotteryActivityTest {
	/**
	 * This member's draws and shares are read back from the server.
	 */
	private static final String MOBILE = "13800000002";

	/** ApiClient is a singleton holding the preferences of the first test's application: start afresh. */
	@Before
	public void freshApiClient() {
		ApiClient.setInstance(null);
	}

	/** The wheel turns for about 13 s of real time (its own thread); lets the main looper run meanwhile. */
	private static void untilSpun(MyLotteryActivity wheel) throws InterruptedException {
		// A 30 s cap, over twice the spin time, makes a stuck wheel fail the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 30000;
		// peek leaves the started intent in place, so the caller can still take it with
		// getNextStartedActivity.
		while (shadowOf(wheel).peekNextStartedActivity() == null) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the wheel did not stop");
			// idle runs whatever the wheel thread posted to the main thread; the sleep gives that
			// thread time to advance.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void aSpinWinsWhatTheServerDrewThenOnlyAShareGivesAnotherChance() throws Exception {
		MallServer server = MallServer.startIfFree();
		Members.logIn(MOBILE);
		MainActivity main = home("3", "厦门思明店");
		main.findViewById(R.id.lottery_layout).performClick();
		MyLotteryActivity wheel = Robolectric.buildActivity(MyLotteryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		View start = wheel.findViewById(R.id.image_button_start);
		// The start button only becomes visible after the activity data loads.
		Wait.until(() -> start.getVisibility() == View.VISIBLE);
		assertEquals("2026.12.01-2130.12.31", text(wheel, R.id.lottery_time));

		start.performClick();
		untilSpun(wheel);
		List<DrawRecord> records = Lottery.records(server, MOBILE);
		// The last record is the draw this spin made.
		DrawRecord drawn = records.get(records.size() - 1);
		MyLotteryDialogActivity result = Robolectric.buildActivity(MyLotteryDialogActivity.class, shadowOf(wheel).getNextStartedActivity()).setup().get();
		assertEquals(drawn.prizeMsgDialog, text(result, R.id.message_tv));
		// The prize icon is shown only for an awardable draw.
		assertEquals(drawn.awardable ? View.VISIBLE : View.GONE, result.findViewById(R.id.message_iv).getVisibility());
		result.findViewById(R.id.find_sure).performClick();
		MyLotteryDetailEWMActivity detail = Robolectric.buildActivity(MyLotteryDetailEWMActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(detail, R.id.time_tv));
		// The layout is shown exactly when the draw's awardType is "2".
		assertEquals("2".equals(drawn.awardType) ? View.VISIBLE : View.GONE, detail.findViewById(R.id.ewm_layout).getVisibility());

		// today's one chance is spent: the server refuses and the wheel says so
		start.performClick();
		waitForToast("您今天的抽奖机会已用完，分享活动可再得一次机会");
		// An unchanged record count shows the refused spin stored nothing.
		assertEquals(records.size(), Lottery.records(server, MOBILE).size());

		// a share through the share popup brings one more chance
		share(wheel, 0);
		waitForToast("分享成功，获得一次抽奖机会");
		List<DrawShare> shares = Lottery.shares(server, MOBILE);
		DrawShare share = shares.get(shares.size() - 1);
		assertEquals("微信好友", share.shareto);
		assertNotNull(share.createDate);
		// Only the first ten characters, the yyyy-MM-dd date, are compared with today.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), share.createDate.substring(0, 10));
	}
}
