package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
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
public class MyInvitementActivityTest {

	@Before
	public void setUp() {
		MallServer.startIfFree();
		// the singleton keeps the preferences of the application it was first made with
		ApiClient.setInstance(null);
	}

	/** "我的邀约" as the member centre opens it, with the current store. */
	private ListView open() {
		MyInvitementActivity screen = Robolectric.buildActivity(MyInvitementActivity.class,
				new Intent().putExtra("storeId", "1")).setup().get();
		return (ListView) screen.findViewById(R.id.myinvitement_pull_listview);
	}

	private static String badge(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return row.findViewById(R.id.status_ll).getVisibility() == View.VISIBLE
				? ((TextView) row.findViewById(R.id.status_tv)).getText().toString() : "";
	}

	@Test
	public void listsTheMembersInvitationsAndARowOpensItsTicket() {
		Members.logIn("13800000001");
		ListView list = open();
		Wait.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		assertEquals("已使用", badge(list, 2));
		assertEquals("已过期", badge(list, 3));

		list.performItemClick(null, 1, 0);
		MyInvitementActivity screen = (MyInvitementActivity) list.getContext();
		Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent toTicket = shadowOf(screen).getNextStartedActivity();
		assertEquals("YY00200001530618", toTicket.getStringExtra("qrCode"));
		MyInvitementDetailEWMActivity ticket = Robolectric.buildActivity(MyInvitementDetailEWMActivity.class, toTicket).setup().get();
		assertEquals("厦门思明店", ((TextView) ticket.findViewById(R.id.store_tv)).getText().toString());
		assertEquals("2027.01.15-2027.01.20", ((TextView) ticket.findViewById(R.id.time_tv)).getText().toString());
		assertEquals("福建省厦门市思明区中山路108号", ((TextView) ticket.findViewById(R.id.address_tv)).getText().toString());
	}

	@Test
	public void loggedOutTheListSaysToLogIn() {
		ListView list = open();
		Wait.until(() -> list.getFooterViewsCount() > 0);
		TextView footer = (TextView) list.findViewById(R.id.listview_foot_more);
		assertEquals("请先登录", footer.getText().toString());
		assertEquals(list.getHeaderViewsCount() + 1, list.getCount());
	}
}
