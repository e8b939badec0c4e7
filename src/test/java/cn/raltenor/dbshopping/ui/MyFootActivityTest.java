/*
 * Drives the points-history screen against the local mall server, built with no intent extras. The
 * logged-in test waits for the first page and checks its newest row. It then fires the list's own
 * scroll listener with the last row selected, so the screen fetches the next page. The logged-out
 * test checks that the login prompt appears both as a toast and in the list footer.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.text.Html;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import mallserver.MallServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

/** The east-coin history, page by page; logged out. */
@RunWith(RobolectricTestRunner.class)
public class MyFootActivityTest {

	@Test
	public void showsTheHistoryNewestFirstAndLoadsTheNextPageAtTheEnd() {
		MallServer.startIfFree();
		Members.logIn("13800000001");
		// As the member tab's "我的足迹" row opens it: no extras.
		MyFootActivity screen = Robolectric.buildActivity(MyFootActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.myfoot_pull_listview);
		// The refresh header and the footer are rows too.
		Wait.until(() -> list.getCount() == 12);
		// Position 1, not 0, because the header holds position 0; getView builds the row straight
		// from the adapter.
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.myfoot_title);
		// The expected text goes through Html.fromHtml so its &nbsp; entities become the same
		// characters the row shows.
		assertEquals(Html.fromHtml("每日签到（连续3天）&nbsp;&nbsp;&nbsp;&nbsp;+5东币").toString(), title.getText().toString());

		// Scrolled to the end: the footer is the last row shown.
		list.setSelection(list.getCount() - 1);
		// The layout pass makes the new selection count as the visible range before the listener
		// is told that scrolling stopped.
		list.layout(0, 0, list.getWidth(), list.getHeight());
		// AbsListView keeps the registered listener in a private field, so reflection hands the
		// test the exact callback the screen installed.
		AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(list, "mOnScrollListener");
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Fifteen rows are thirteen entries plus header and footer, so the second page added
		// three.
		Wait.until(() -> list.getCount() == 15);
		// Position 13 is the last entry: header at 0, entries at 1 to 13, footer at 14.
		TextView last = (TextView) list.getAdapter().getView(13, null, list).findViewById(R.id.myfoot_title);
		assertEquals(Html.fromHtml("分享到微信好友奖励&nbsp;&nbsp;&nbsp;&nbsp;+5东币").toString(), last.getText().toString());
		assertEquals("没有更多数据了", text(screen, R.id.listview_foot_more));
	}

	@Test
	public void loggedOutTheFooterAsksForTheLogin() {
		server();
		MyFootActivity screen = Robolectric.buildActivity(MyFootActivity.class).setup().get();
		// The toast comes after the request returns, so the test waits before reading it.
		waitForToast();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals("请先登录", text(screen, R.id.listview_foot_more));
	}
}
