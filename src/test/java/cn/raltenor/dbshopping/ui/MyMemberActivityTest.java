/*
 * Checks the member's activity list, opened with storeId "1". Logged in, it shows three entries
 * with used and expired badges, and tapping an entry opens the same ticket screen class the
 * invitations use. The second test plants a token and login flag the server does not recognise. It
 * then checks that the screen shows the login prompt and clears both preferences.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static cn.raltenor.dbshopping.Screens.badge;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyMemberActivityTest {

	@Before
	public void setUp() {
		server();
	}

	/** "我的活动" as the member centre opens it, with the current store. */
	private ListView open() {
		MyMemberActivity screen = Robolectric.buildActivity(MyMemberActivity.class,
				new Intent().putExtra("storeId", "1")).setup().get();
		return (ListView) screen.findViewById(R.id.mymember_pull_listview);
	}

	@Test
	public void listsTheMembersActivitiesAndARowOpensItsTicket() {
		Members.logIn("13800000001");
		ListView list = open();
		// Subtracting the header and footer views leaves only the activity rows.
		Wait.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		assertEquals("已使用", badge(list, 2));
		assertEquals("已过期", badge(list, 3));

		list.performItemClick(null, 1, 0);
		// The list's context is the activity it was inflated in, which recovers the screen here.
		MyMemberActivity screen = (MyMemberActivity) list.getContext();
		Intent toTicket = next(screen);
		assertEquals("HD00300001482913", toTicket.getStringExtra("qrCode"));
		MyInvitementDetailEWMActivity ticket = Robolectric.buildActivity(MyInvitementDetailEWMActivity.class, toTicket).setup().get();
		assertEquals("福州仓山店", text(ticket, R.id.store_tv));
		assertEquals("2126.12.20-2127.01.10", text(ticket, R.id.time_tv));
		assertEquals("福建省福州市仓山区浦上大道208号", text(ticket, R.id.address_tv));
	}

	@Test
	public void aLoginTheServerNoLongerKnowsIsForgotten() {
		// Mode 0 is MODE_PRIVATE; the test later asserts that the app rewrote these keys.
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		// commit writes synchronously, so the screen sees the planted login when it is created.
		config.edit().putString("token", "0123456789abcdef").putBoolean("isLogin", true).commit();
		ListView list = open();
		Wait.until(() -> list.getFooterViewsCount() > 0);
		assertEquals("请先登录", text(list, R.id.listview_foot_more));
		// The default is true, so this passes only if the app stored isLogin as false, not merely
		// removed it.
		assertFalse(config.getBoolean("isLogin", true));
		// The default is null, so removing the token and storing null both pass.
		assertNull(config.getString("token", null));
	}
}
