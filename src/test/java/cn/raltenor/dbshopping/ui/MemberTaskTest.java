/*
 * Checks member tasks and the share-to-invite screen. setUp empties UMServiceFactory's list of
 * shared posts, which outlives a test, so each test counts only its own shares. The logged-in test
 * opens the tasks screen and then SharedAppActivity. It shares to WeChat and by SMS, checks the
 * coins after each share, checks that a repeat share on the same day pays nothing, and then
 * follows the sign-in row. The logged-out test checks that nothing is shared. The server is
 * stopped after each test.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.app.Activity;
import android.content.Intent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import java.util.List;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

/** Member tasks, inviting friends by sharing (each share claims its reward); logged out. */
@RunWith(RobolectricTestRunner.class)
public class MemberTaskTest {
	private MallServer server;

	@Before
	public void setUp() {
		server = server();
		UMServiceFactory.getSharedPosts().clear();
	}

	/** Share rewards change a seed member: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void sharingToWeChatAndBySmsClaimsTheRewards() {
		Members.logIn("13800000001");
		// As the member tab's "会员任务" row opens it.
		Intent intent = new Intent().putExtra("storeSelectedId", "3");
		// Built with only the store id, the extra the member tab's row passes.
		MemberTaskActivity tasks = Robolectric.buildActivity(MemberTaskActivity.class, intent).setup().get();
		Wait.until(() -> text(tasks, R.id.txt_member_number).length() > 0);
		assertEquals("8800012345", text(tasks, R.id.txt_member_number));
		assertEquals("东币：120", text(tasks, R.id.txt_my_east_coin));

		SharedAppActivity shares = open(tasks, R.id.lla_recommend_friend_install_app, SharedAppActivity.class);
		Wait.until(() -> text(shares, R.id.db_tv).length() > 0);
		assertEquals("5", text(shares, R.id.db_tv));
		click(shares, R.id.shared_weixin, "分享成功，获得5东币");
		List<UMServiceFactory.SharedPost> posts = UMServiceFactory.getSharedPosts();
		assertEquals(1, posts.size());
		assertEquals(SHARE_MEDIA.WEIXIN, posts.get(0).platform);
		assertEquals("邀请好友下载商城会员APP", posts.get(0).title);
		assertTrue(posts.get(0).targetUrl.endsWith("?from=weixin&inviteCode=DB000001"));
		// 120 coins plus the 5 for the WeChat share gives 125.
		assertEquals(125, server.eastCoin("13800000001"));

		shares.findViewById(R.id.shared_sms).performClick();
		// The SMS share starts the SMS app for a result; the body carries the invite link.
		Intent sms = shadowOf(shares).getNextStartedActivityForResult().intent;
		assertTrue(sms.getStringExtra("sms_body").endsWith("appDownload.vhtml?inviteCode=DB000001"));
		// Clears the earlier WeChat toast, which has the same text, so the wait below can match
		// only the SMS reward.
		ShadowToast.reset();
		// An OK result from the SMS app counts as a completed share.
		shadowOf(shares).receiveResult(sms, Activity.RESULT_OK, null);
		waitForToast("分享成功，获得5东币");
		// 125 plus 5 for the SMS share gives 130.
		assertEquals(130, server.eastCoin("13800000001"));
		// A second share on a channel the same day pays nothing.
		click(shares, R.id.shared_weixin, "分享成功，今天微信好友的分享奖励已领取过");
		assertEquals(130, server.eastCoin("13800000001"));

		// The sign-in row asks the server (isSignin.vhtml) and opens the sign-in screen for the chosen store.
		shadowOf(tasks).clearNextStartedActivities();
		tasks.findViewById(R.id.lla_member_sign).performClick();
		Intent signIn = next(tasks);
		assertEquals(MemberSignInActivityNew.class.getName(), signIn.getComponent().getClassName());
		assertTrue(signIn.getBooleanExtra("isSignIn", false));
		// The coin total reaches the sign-in screen as a string.
		assertEquals("130", signIn.getStringExtra("count"));
		assertEquals("3", signIn.getStringExtra("storeSelectedId"));
	}

	@Test
	public void loggedOutNothingIsShared() {
		// As the member tasks open it: no extras.
		SharedAppActivity shares = Robolectric.buildActivity(SharedAppActivity.class).setup().get();
		// Without a login and without extras, the screen reports that a login is needed.
		waitForToast("请先登录");
		click(shares, R.id.shared_weixin, "活动加载失败，无法分享");
		// The failed share posted nothing to any platform.
		assertTrue(UMServiceFactory.getSharedPosts().isEmpty());
	}
}
