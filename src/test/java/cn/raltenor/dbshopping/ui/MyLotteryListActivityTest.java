/*
 * Checks the prize history list for a logged-in member: the server's two draw records show as two
 * rows, newest first. The used prize carries a status badge and opens a detail screen with its
 * address, status and a drawn image. Logged out, the footer shows the login prompt and only the
 * header and footer rows remain.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForFooter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
public class MyLotteryListActivityTest {

	/** ApiClient is a singleton holding the preferences of the first test's application: start afresh. */
	@Before
	public void freshApiClient() {
		ApiClient.setInstance(null);
	}

	@Test
	public void showsTheMembersPrizesNewestFirstAndOpensAUsedQrPrize() {
		MallServer server = MallServer.startIfFree();
		Members.logIn("13800000001");
		MyLotteryListActivity screen = Robolectric.buildActivity(MyLotteryListActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.mylottery_pull_listview);
		// header and footer rows around the prizes
		Wait.until(() -> list.getAdapter().getCount() == 4);
		// Two server records plus the header and footer give the four adapter rows awaited above.
		assertEquals(2, Lottery.records(server, "13800000001").size());

		// Position 1 is the newest prize, just after the header.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("恭喜您抽中保温杯一个，请到服务台领取", text(newest, R.id.lottery_title));
		assertEquals("2026.12.08", text(newest, R.id.lottery_time));
		// The newest prize shows no status area, unlike the used one below.
		assertEquals(View.GONE, newest.findViewById(R.id.status_ll).getVisibility());
		View used = list.getAdapter().getView(2, null, list);
		assertEquals("2026.12.02", text(used, R.id.lottery_time));
		assertEquals("已使用", text(used, R.id.status_tv));

		// The used row, at position 2, is the one opened.
		list.performItemClick(used, 2, 2);
		MyLotteryDetailEWMActivity detail = Robolectric.buildActivity(MyLotteryDetailEWMActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("厦门思明店一楼服务台", text(detail, R.id.address_tv));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ewm_layout).getVisibility());
		assertEquals("已使用", text(detail, R.id.status_tv));
		// The cast assumes a BitmapDrawable; a non-null bitmap shows the image was actually drawn.
		assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.ewm_iv)).getDrawable()).getBitmap());
	}

	@Test
	public void loggedOutTheServerRefusesAndTheListSaysSo() {
		MallServer.startIfFree();
		MyLotteryListActivity screen = Robolectric.buildActivity(MyLotteryListActivity.class).setup().get();
		waitForFooter(screen, "请先登录");
		// Two rows are only the header and footer.
		assertEquals(2, ((ListView) screen.findViewById(R.id.mylottery_pull_listview)).getAdapter().getCount());
	}
}
