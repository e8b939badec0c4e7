/*
 * Tests the detail screen of a member activity or theme invitation: loading its data, choosing a
 * store and signing up, with the outcome read back from the server's enrolments. Each screen the
 * detail starts for a result is built by openForResult from the captured intent. Its result is
 * passed back by hand with receiveResult, since Robolectric does not deliver results between
 * activities by itself. settle waits for the loading dialog to close before asserting. The first
 * test follows a sign-up from a campaign row to the QR ticket, and the second shows a second
 * sign-up from a push being refused.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import java.util.List;
import mallserver.Enrolment;
import mallserver.Enrolments;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class CampaignInvitementOrMemberDetailActivityTest {
	private MallServer server;

	@Before
	public void setUp() {
		server = server();
	}

	/** The loading dialog the screen showed is gone: its round trips are over. */
	private static void settle() {
		// Passes as soon as no dialog exists or the latest one is not showing.
		Wait.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The screen the caller started for a result, opened with that intent; the caller gets its result. */
	private static <T extends Activity> T openForResult(Activity caller, Class<T> type) {
		// getNextStartedActivityForResult takes the intent off Robolectric's queue, so each
		// started screen can be opened once; the class check fails at once if the detail started
		// another screen.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	@Test
	public void signsUpToAMemberActivityAtAChosenStoreAndGetsItsTicket() {
		Members.logIn("13800000002");
		// Counted before the sign-up, so the check after it does not depend on how many enrolments
		// the seed data holds.
		int attending = Enrolments.of(server, "13800000002", false).size();
		// the extras of a member activity row of the campaign tab (咖啡拉花体验活动)
		Intent row = new Intent().putExtra("id", "6").putExtra("type", 9).putExtra("activity_title", "活动详情")
				.putExtra("shared_title", "咖啡拉花体验活动").putExtra("actStarttime", "2126-12-18").putExtra("actEndtime", "2127-01-08")
				.putExtra("thumbSavedPath", "http://api.shop.example:8080/static/activity.png")
				.putExtra("actAddress", "福建省厦门市思明区中山路108号").putExtra("descript", "<p>咖啡拉花体验活动，地点：厦门思明店。</p>")
				.putExtra("phone", "0592-2345678").putExtra("attendCardTypeSel", "-1").putExtra("signinResult", true)
				.putExtra("actResult", true).putExtra("url", "").putExtra("gotoWeixinUrl", "").putExtra("storeId", "1");
		CampaignInvitementOrMemberDetailActivity detail = Robolectric.buildActivity(CampaignInvitementOrMemberDetailActivity.class, row).setup().get();
		settle();
		// The dates from the extras are shown with dots instead of dashes and joined by a dash.
		assertEquals("2126.12.18-2127.01.08", text(detail, R.id.time_tv));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.card_btn_all).getVisibility());
		assertTrue(detail.findViewById(R.id.sure_btn).isEnabled());
		assertEquals("我要报名", text(detail, R.id.sure_btn));

		// the store: the activity's stores (getStores.vhtml), then the store choice, which answers with 厦门思明店
		detail.findViewById(R.id.select_store_ll).performClick();
		// peek leaves the intent queued; the copy kept here is the request receiveResult needs,
		// and openForResult then takes it off the queue.
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		Intent toChoice = shadowOf(detail).peekNextStartedActivityForResult().intent;
		SelectStoreActivity choice = openForResult(detail, SelectStoreActivity.class);
		ExpandableListView stores = (ExpandableListView) choice.findViewById(R.id.store_expand_lv);
		Wait.until(() -> stores.getExpandableListAdapter() != null);
		// Group 1 is expanded first so its child has a flat position; child 0 of group 1 is 厦门思明店,
		// and the packed position is turned into the list position performItemClick needs.
		stores.expandGroup(1);
		stores.performItemClick(null, stores.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		// The choice's result code and intent are handed to the detail as if the choice had
		// returned.
		shadowOf(detail).receiveResult(toChoice, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		assertEquals("厦门思明店", text(detail, R.id.store_tv));

		// sign up: canInjoin.vhtml allows it, the dialog asks, the sign-up is saved and the ticket opens
		detail.findViewById(R.id.sure_btn).performClick();
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		Intent toDialog = shadowOf(detail).peekNextStartedActivityForResult().intent;
		MyCardUncheckedActivity dialog = openForResult(detail, MyCardUncheckedActivity.class);
		assertEquals("确认报名", text(dialog, R.id.title_tv));
		dialog.findViewById(R.id.sure).performClick();
		Wait.until(dialog::isFinishing);
		// The dialog returns no data, only its code, after which the detail finishes.
		shadowOf(detail).receiveResult(toDialog, shadowOf(dialog).getResultCode(), null);
		assertTrue(detail.isFinishing());

		// The ticket screen is started by the dialog, not the detail, so its intent is taken from
		// the dialog's shadow.
		Intent toTicket = shadowOf(dialog).getNextStartedActivity();
		MyInvitementDetailEWMActivity ticket = Robolectric.buildActivity(MyInvitementDetailEWMActivity.class, toTicket).setup().get();
		assertEquals("厦门思明店", text(ticket, R.id.store_tv));
		assertEquals("2126.12.18-2127.01.08", text(ticket, R.id.time_tv));
		assertEquals("福建省厦门市思明区中山路108号", text(ticket, R.id.address_tv));
		// The QR image must be a BitmapDrawable holding a bitmap; any other drawable makes the
		// cast fail here.
		assertNotNull(((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.ewm_iv)).getDrawable()).getBitmap());

		List<Enrolment> mine = Enrolments.of(server, "13800000002", false);
		assertEquals(attending + 1, mine.size());
		// The new enrolment is the last one listed; it has store 3, the chosen store, though the
		// row passed storeId "1", and the same qrCode the ticket received.
		Enrolment e = mine.get(mine.size() - 1);
		assertEquals(6, e.campaignId);
		assertEquals(3, e.storeId);
		assertEquals(toTicket.getStringExtra("qrCode"), e.qrCode);
	}

	@Test
	public void aSecondSignUpFromAPushIsRefusedAsTheServerSays() {
		Members.logIn("13800000001");
		// a pushed theme invitation (type 12, "3") that 张三 has signed up to already
		Intent push = new Intent().putExtra("type", 12).putExtra("id", "2").putExtra("activity_title", "邀约详情")
				.putExtra("shared_title", "新春年货节品鉴邀请").putExtra("member_or_appoint", "3");
		CampaignInvitementOrMemberDetailActivity detail = Robolectric.buildActivity(CampaignInvitementOrMemberDetailActivity.class, push).setup().get();
		settle();
		assertEquals("福建省厦门市思明区中山路108号", text(detail, R.id.address_tv));
		assertEquals("2127.01.15-2127.01.20", text(detail, R.id.time_tv));

		detail.findViewById(R.id.select_store_ll).performClick();
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		// Here the intent is taken with get and the store choice is never built; the test answers
		// in its place with code 102 and store 4.
		Intent toChoice = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(toChoice, 102, new Intent().putExtra("storeSelectedId", "4").putExtra("storeSelectedName", "厦门湖里店"));
		detail.findViewById(R.id.sure_btn).performClick();
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		MyCardUncheckedActivity dialog = openForResult(detail, MyCardUncheckedActivity.class);

		// The dialog shows the server's refusal and hides its confirm button, so no second sign-up
		// can be sent from it.
		assertEquals("您已报名，请勿重复报名", text(dialog, R.id.message_tv));
		assertEquals(View.GONE, dialog.findViewById(R.id.sure).getVisibility());
		// The member still has exactly one enrolment in campaign 2.
		assertEquals(1, Enrolments.of(server, "13800000001", true).stream().filter(e -> e.campaignId == 2).count());
	}
}
