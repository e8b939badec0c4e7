/*
 * Robolectric tests that drive the message center against a local mall server, which each test
 * starts in a field initializer and the @After method stops. The first test logs in a seed member
 * and opens the member tab's system-message row into the message list. It then opens the newest
 * unread message and checks three results: the server records it as read, its row turns to read,
 * and the badge counts down on return. The second test plants an expired token and checks that the
 * list shows the refusal in its footer and that the stored token is removed. Both tests read rows
 * through the list helper.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.back;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	private final MallServer server = MallServer.startIfFree();

	/** Reading a message changes the seed data: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** Opens the message list with the intent given, waits for its reply and lays the rows out. */
	private static ListView list(MessageCenterActivity center) {
		ListView list = (ListView) center.findViewById(R.id.activity_message_center_plsv_message);
		// A footer is taken as the sign that the reply has been handled. Idling the main looper
		// afterwards lets the rows be laid out, so getChildAt can reach them.
		Wait.until(() -> list.getFooterViewsCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list;
	}

	@Test
	public void openingAnUnreadMessageMarksItReadAndTheBadgeCountsDown() {
		Members.logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 4);
		TextView badge = (TextView) main.findViewById(R.id.layout_member_txt_system_message_amount);
		// The member tab fills the badge asynchronously. Two unread messages is the seed state
		// this member starts with.
		Wait.until(() -> badge.getText().toString().equals("(2)"));
		main.findViewById(R.id.layout_member_lla_system_message).performClick();
		// Robolectric records started activities but does not launch them, so each screen is built
		// by hand from the intent it was sent.
		Intent request = shadowOf(main).getNextStartedActivity();
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, request).setup().get();
		ListView list = list(center);

		// Newest first, after the pull-to-refresh header: 圣诞季 (unread), 积分到账 (unread), 会员卡绑定 (read).
		assertEquals(5, list.getCount());
		// Child 0 is the pull-to-refresh header, so the newest message is child 1. The count of 5
		// is the header, three messages and the footer.
		View newest = list.getChildAt(1);
		assertEquals("圣诞季活动邀请", text(newest, R.id.item_message_center_txt_message_content));
		assertEquals("2026-12-12 09:00:00", text(newest, R.id.item_message_center_txt_time));
		assertEquals("未读", text(newest, R.id.txt_yes_or_not_read));
		assertEquals("已读", text(list.getChildAt(3), R.id.txt_yes_or_not_read));

		// Position 1 lines up with child 1 because the header takes position 0.
		list.performItemClick(newest, 1, 0);
		Intent details = shadowOf(center).getNextStartedActivity();
		MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
		assertEquals("圣诞季活动邀请", text(detail, R.id.activity_message_details_txt_message_title));
		assertEquals("圣诞季全场满300减50，诚邀您莅临福州鼓楼店。", text(detail, R.id.activity_message_details_txt_message_content));
		// The newest message has id 3 on the server. The looper idle afterwards lets the list
		// redraw its row as read.
		Wait.until(() -> server.messageRead(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("已读", text(list.getChildAt(1), R.id.txt_yes_or_not_read));
		// Message 2, the other unread one, must stay unread, so only the message that was opened
		// is marked.
		assertFalse(server.messageRead(2));

		// The badge should drop from two to one after returning to the main screen.
		center.findViewById(R.id.main_header_scan).performClick();
		back(main, center);
		assertEquals("(1)", badge.getText().toString());
	}

	@Test
	public void anExpiredLoginIsRefusedAndForgotten() {
		ApiClient.setInstance(null);
		// The preferences are made to look logged in, and commit writes them synchronously before
		// the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putString("token", "expired").putBoolean("isLogin", true).commit();
		// The extra mirrors the unread count the member row would pass.
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
				new Intent().putExtra("NotReadMessageSums", 2)).setup().get();
		ListView list = list(center);

		// Two items means only the header and the footer, so no message rows were added.
		assertEquals(2, list.getCount());
		assertEquals("请先登录", text(center.findViewById(R.id.activity_message_center_plsv_message), R.id.listview_foot_more));
		// The refused login must also clear the stored token.
		assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("token", null));
	}
}
