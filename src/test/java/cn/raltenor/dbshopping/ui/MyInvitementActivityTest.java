/*
 * Checks the invitations list against the local server, opened with storeId "1". Logged in, it
 * shows three entries whose badges mark the used and expired ones. Tapping an entry opens the
 * ticket screen with that entry's code, store, period and address. Logged out, only the footer
 * remains, carrying the login prompt.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static cn.raltenor.dbshopping.Screens.badge;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyInvitementActivityTest {

	@Before
	public void setUp() {
		// Runs before each test, so both tests see the server as server() leaves it.
		server();
	}

	/** "我的邀约" as the member centre opens it, with the current store. */
	private ListView open() {
		MyInvitementActivity screen = Robolectric.buildActivity(MyInvitementActivity.class,
				new Intent().putExtra("storeId", "1")).setup().get();
		return (ListView) screen.findViewById(R.id.myinvitement_pull_listview);
	}

	@Test
	public void listsTheMembersInvitationsAndARowOpensItsTicket() {
		Members.logIn("13800000001");
		ListView list = open();
		// Subtracting the header and footer views leaves only the invitation rows.
		Wait.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		assertEquals("已使用", badge(list, 2));
		assertEquals("已过期", badge(list, 3));

		list.performItemClick(null, 1, 0);
		// The list's context is the activity it was inflated in, which recovers the screen from
		// the ListView that open() returns.
		MyInvitementActivity screen = (MyInvitementActivity) list.getContext();
		Intent toTicket = next(screen);
		// The qrCode extra carries the tapped invitation's code into the ticket screen.
		assertEquals("YY00200001530618", toTicket.getStringExtra("qrCode"));
		// The ticket is built from the very intent the list started.
		MyInvitementDetailEWMActivity ticket = Robolectric.buildActivity(MyInvitementDetailEWMActivity.class, toTicket).setup().get();
		assertEquals("厦门思明店", text(ticket, R.id.store_tv));
		assertEquals("2127.01.15-2127.01.20", text(ticket, R.id.time_tv));
		assertEquals("福建省厦门市思明区中山路108号", text(ticket, R.id.address_tv));
	}

	@Test
	public void loggedOutTheListSaysToLogIn() {
		ListView list = open();
		Wait.until(() -> list.getFooterViewsCount() > 0);
		assertEquals("请先登录", text(list, R.id.listview_foot_more));
		// The count is the header views plus one footer, so no invitation rows were added.
		assertEquals(list.getHeaderViewsCount() + 1, list.getCount());
	}
}
