/*
 * Robolectric tests of the message-reminder switch against a local mall server that each test
 * starts and stops. The logged-in test turns the switch on and then off. After each click it
 * checks the toast, the value the server keeps for the member, and whether the JPush push is
 * stopped. The logged-out test checks that loading the setting is refused with a toast and that
 * the box keeps its checked state.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MessageRemingSettingActivityTest {
	private final MallServer server = MallServer.startIfFree();

	/** The switch changes a seed setting: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** Clicks the switch and waits for the server's answer. */
	private static void toggle(CheckBox box, int toasts) {
		box.performClick();
		// The toast count is cumulative across calls, so the first toggle waits for 1 and the
		// second for 2.
		Wait.until(() -> ShadowToast.shownToastCount() == toasts);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSwitchIsKeptByTheServerAndStopsOrResumesThePush() {
		Members.logIn("13800000002");
		// Push is stopped first, so turning the switch on can be seen to resume it.
		JPushInterface.stopPush(RuntimeEnvironment.getApplication());
		MessageRemingSettingActivity screen = Robolectric.buildActivity(MessageRemingSettingActivity.class).setup().get();
		CheckBox box = (CheckBox) screen.findViewById(R.id.ckb_on_or_off);
		// The server's seed setting for this member loads as unchecked.
		Wait.until(() -> !box.isChecked());

		toggle(box, 1);
		assertTrue(box.isChecked());
		// The server stores "1" for on and "2" for off.
		assertEquals("1", server.activityAcceptable("13800000002"));
		assertFalse(JPushInterface.isPushStopped(screen));

		toggle(box, 2);
		assertFalse(box.isChecked());
		assertEquals("2", server.activityAcceptable("13800000002"));
		assertTrue(JPushInterface.isPushStopped(screen));
	}

	@Test
	public void withoutLoginTheServerRefusesTheSetting() {
		ApiClient.setInstance(null);
		MessageRemingSettingActivity screen = Robolectric.buildActivity(MessageRemingSettingActivity.class).setup().get();
		// The only toast is the login refusal, and the box keeps its layout's checked state
		// because no setting arrived.
		Wait.until(() -> ShadowToast.shownToastCount() == 1);

		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) screen.findViewById(R.id.ckb_on_or_off)).isChecked());
	}
}
