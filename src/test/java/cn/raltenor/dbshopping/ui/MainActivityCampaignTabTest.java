/*
 * Tests the three lists of the campaign tab of MainActivity opened for store 福州鼓楼店: what their
 * rows pass to the detail screens, and paging when a list is scrolled to its end. The @Before
 * builds main with store-choice extras and switches to tab 6, and both tests use that field. rows
 * counts data rows without header and footer. scrollToEnd drags with built touch events and idles
 * the main looper so the list settles. openRow waits for a first page of ten and clicks its first
 * row.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import java.time.Duration;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCampaignTabTest {
	private MainActivity main;

	/** MainActivity as the store choice opens it (福州鼓楼店), on the campaign tab (footer child 6). */
	@Before
	public void openCampaignTab() {
		// Called only to have the server running; its handle is not kept.
		server();
		Intent intent = new Intent().putExtra("entry", "nogps")
				.putExtra("storeSelectedId", "1").putExtra("storeSelectedName", "福州鼓楼店")
				.putExtra("stores", new String[] { "福州鼓楼店" }).putExtra("storesid", new String[] { "1" });
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		tab(main, 6);
	}

	/** Rows shown, without the pull-to-refresh header and the footer. */
	private static int rows(ListView list) {
		// Returns 0 while no adapter is set, so waits can poll before data arrives; with ten rows,
		// a header and a footer the adapter holds 12, giving 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Drags the list up to its end with a slow finger and lets it come to rest. */
	private static void scrollToEnd(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down one pixel above the bottom and moves up 10 px every 50 ms for 150
		// steps, 1500 px over 7.5 s, then lifts 500 ms after the last move so no fling starts;
		// idling 2 s lets the list settle and start any load.
		int y = list.getHeight() - 1;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 150; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 50, y - i * 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150 * 50 + 500, MotionEvent.ACTION_UP, 50, y - 1500, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private Intent openRow(int listId, int buttonId) {
		ListView list = (ListView) main.findViewById(listId);
		// A button id of 0 means the list is already showing; the other lists are brought up by
		// their button first.
		if (buttonId != 0) main.findViewById(buttonId).performClick();
		Wait.until(() -> rows(list) == 10);
		// Position 1 is the first data row, since position 0 is the pull-to-refresh header.
		list.performItemClick(null, 1, 0);
		// The click's started intent is returned instead of running the screen.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void rowsOfTheThreeListsOpenTheirDetails() {
		Intent article = openRow(R.id.campaign_news_pull_listview, 0);
		assertEquals(CampaignNewsDetailWebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1", article.getStringExtra("id"));
		assertEquals("圣诞季全场满300减50", article.getStringExtra("shared_title"));

		Intent activity = openRow(R.id.campaign_member_pull_listview, R.id.campaign_btn_campaign);
		assertEquals(CampaignInvitementOrMemberDetailActivity.class.getName(), activity.getComponent().getClassName());
		// Member activity rows pass type 9, and invitation rows below pass 10.
		assertEquals(9, activity.getIntExtra("type", 0));
		assertEquals("1", activity.getStringExtra("id"));
		assertEquals("新年会员答谢晚会", activity.getStringExtra("shared_title"));
		assertEquals("-1", activity.getStringExtra("attendCardTypeSel"));
		assertTrue(activity.getBooleanExtra("actResult", false) && activity.getBooleanExtra("signinResult", false));

		Intent invitation = openRow(R.id.campaign_appoint_pull_listview, R.id.campaign_btn_appoitment);
		assertEquals(10, invitation.getIntExtra("type", 0));
		assertEquals("1", invitation.getStringExtra("id"));
		assertEquals("圣诞主题市集邀约", invitation.getStringExtra("shared_title"));
		assertEquals("1", invitation.getStringExtra("storeId"));
	}

	@Test
	public void scrollingLoadsTheNextPageAndPastTheLastAsksForNoMore() {
		ListView news = (ListView) main.findViewById(R.id.campaign_news_pull_listview);
		Wait.until(() -> rows(news) == 10);
		scrollToEnd(news);
		// The second page adds two rows, 12 in all; position 12 is the last data row because the
		// header takes position 0.
		Wait.until(() -> rows(news) == 12);
		assertEquals("暑期儿童绘画比赛获奖名单", ((HashMap<?, ?>) news.getItemAtPosition(12)).get("title"));

		scrollToEnd(news);
		// Scrolling past the last page adds nothing, and the footer, the last child shown, carries
		// the no-more label.
		assertEquals(12, rows(news));
		assertEquals(main.getString(R.string.pull_to_refresh_refreshing_label_no),
				text(news.getChildAt(news.getChildCount() - 1), R.id.listview_foot_more));
	}
}
