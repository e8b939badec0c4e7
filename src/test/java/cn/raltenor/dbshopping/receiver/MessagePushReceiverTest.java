/*
 * Robolectric tests for the app's push and connectivity receivers, driven by broadcasts that the
 * test sends itself. push builds the intent the JPush service would deliver, limited to holders of
 * the app's JPush message permission, and idles the main looper so the receiver has already run
 * when the assertions start. The tests check the notification each message posts and the activity
 * its content intent opens. They also check what happens with a message id beyond the int range, a
 * message id that is not a number, and a connectivity change while offline and then online.
 */
package cn.raltenor.dbshopping.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.CampaignInvitementOrMemberDetailActivity;
import cn.raltenor.dbshopping.ui.CampaignNewsDetailWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagePushReceiverTest {
	/**
	 * Each test method gets a fresh application from Robolectric, so the notification manager
	 * starts out empty.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	/** Delivers a custom message as the push service does: to the receivers that hold the JPush permission. */
	private void push(String msgId, String title, String type, String id) {
		// The package category and the permission limit delivery to the app's matching receivers.
		// EXTRA_MESSAGE carries the item id, and EXTRA_CONTENT_TYPE picks the kind of item: in
		// these tests, 2 opens a member event and 1 a news page.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_TITLE, title)
				.putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
				.putExtra(JPushInterface.EXTRA_APP_KEY, "0123456789abcdef01234567")
				.putExtra(JPushInterface.EXTRA_MESSAGE, id)
				.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{}"), app.getPackageName() + ".permission.JPUSH_MESSAGE");
		// Idling the main looper runs the pending receiver in this thread, which is also why an
		// exception thrown by the receiver surfaces from push.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCustomMessagePostsANotificationThatOpensTheActivity() throws Exception {
		push("20741", "金卡会员专场品鉴会", "2", "2");

		// The notification is looked up under id 1, not under the message id 20741.
		Notification n = shadowOf(notifications).getNotification(1);
		assertEquals("您有一条新的消息", n.tickerText);
		assertEquals("金卡会员专场品鉴会", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("会员活动详情请点击查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent records the started activity on the application's shadow,
		// where getNextStartedActivity reads it.
		n.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(CampaignInvitementOrMemberDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(12, open.getIntExtra("type", 0));
		assertEquals("2", open.getStringExtra("id"));
		assertEquals("2", open.getStringExtra("member_or_appoint"));
		assertEquals("活动详情", open.getStringExtra("activity_title"));
		assertEquals("金卡会员专场品鉴会", open.getStringExtra("shared_title"));
	}

	@Test
	public void aPushedNewsItemOpensTheNewsPage() throws Exception {
		push("20742", "冬季新品发布会圆满落幕", "1", "2");

		Notification n = shadowOf(notifications).getNotification(1);
		assertEquals("冬季新品发布会圆满落幕", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("资讯详情请点击查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		n.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(CampaignNewsDetailWebViewActivity.class.getName(), open.getComponent().getClassName());
		// The page is built with the exact intent from the notification, so its loaded URL
		// reflects the pushed id 2.
		CampaignNewsDetailWebViewActivity page = Robolectric.buildActivity(CampaignNewsDetailWebViewActivity.class, open).setup().get();
		assertTrue(shadowOf((WebView) page.findViewById(R.id.standardwv)).getLastLoadedUrl().endsWith("/getOutJson.vhtml?id=2"));
		assertEquals("资讯详情", ((TextView) page.findViewById(R.id.main_header_title)).getText().toString());
	}

	@Test
	public void aMessageIdBeyondTheIntRangeStillPostsTheNotification() {
		// 20266198623 is larger than Integer.MAX_VALUE (2147483647); the test only requires the
		// notification to be posted anyway.
		push("20266198623", "金卡会员专场品鉴会", "2", "2");

		Notification n = shadowOf(notifications).getNotification(1);
		assertEquals("金卡会员专场品鉴会", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void aMessageIdThatIsNotANumberPostsNothing() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> push("msg-20741", "金卡会员专场品鉴会", "2", "2"));
		// The exception may come back wrapped from the broadcast delivery, so the loop below walks
		// the cause chain looking for the NumberFormatException.
		Throwable cause = e;
		while (!(cause instanceof NumberFormatException) && cause.getCause() != null) cause = cause.getCause();
		assertTrue(cause instanceof NumberFormatException);
		// The failure comes before any notification is posted.
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void connectivityChangesToastOfflineAndSetTheAliasOnline() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// A disconnected mobile network drives the receiver's offline branch; the alias is
		// captured first to show that branch leaves it unchanged.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		String alias = JPushInterface.getAlias();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(alias, JPushInterface.getAlias());

		// A connected Wi-Fi network drives the online branch, which sets the alias.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The alias is config's "IMEI", which nothing in the app stores: an empty alias.
		assertEquals("", JPushInterface.getAlias());
	}
}
