/*
 * Robolectric tests of the More tab's version check, image-cache clearing and exit, starting
 * MainActivity as the store choice would. The runService helper stands in for the system: it takes
 * the next started service intent, checks its class and runs create and startCommand. The version
 * test has the server offer a newer build whose download is not an APK. It expects a failure
 * toast, no installer, an install record on the server and the file saved to disk, and later a
 * "current" toast once the server matches. The cache test clears a filled disk cache through the
 * confirm dialog, and the exit test checks refusal when logged out and logout when logged in.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import mallserver.InstallRecord;
import mallserver.MallServer;
import mallserver.MoreTab;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.service.CheckVersionService;
import cn.raltenor.dbshopping.service.CheckVersionServiceFirst;
import cn.raltenor.dbshopping.service.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	private MallServer server;
	private Application app;

	@Before
	public void setUp() {
		server = server();
		app = RuntimeEnvironment.getApplication();
	}

	/** MainActivity as the store choice opens it; its silent version check has gone out. */
	private MainActivity startMain() {
		// Store id "3" matches the third of the four names, so the selected name and the arrays
		// agree.
		Intent intent = new Intent().putExtra("entry", "nogps").putExtra("storeSelectedId", "3")
				.putExtra("storeSelectedName", "厦门思明店")
				.putExtra("stores", new String[] {"福州鼓楼店", "福州仓山店", "厦门思明店", "厦门湖里店"})
				.putExtra("storesid", new String[] {"1", "2", "3", "4"});
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The next service the app started, run as the system would. */
	private <T extends android.app.Service> void runService(Class<T> type) {
		// Services are started asynchronously and Robolectric records them without running them.
		// This waits for one, checks that it is the expected class, then drives its lifecycle by
		// hand.
		Wait.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	@Test
	public void newerVersionIsOfferedAndAFileThatIsNotTheAppIsNotInstalled() throws Exception {
		// Version 2 ("1.1") is newer than the installed 1.0, and its URL points to a file that is
		// not an Android package.
		server.setLatestVersion(2, "1.1", "http://downloads.example:8080/static/update-wrong.apk");
		MainActivity main = startMain();
		runService(CheckVersionServiceFirst.class);
		// The silent check has opened the update offer dialog.
		Intent offer = shadowOf(app).getNextStartedActivity();
		MyAPPUpdateDialogActivity dialog = Robolectric.buildActivity(MyAPPUpdateDialogActivity.class, offer).setup().get();
		assertEquals("最新版本：1.1", text(dialog, R.id.version_tv));
		// The install record count is taken first, so the wait below can detect the new record.
		int records = MoreTab.installRecords(server).size();

		// Toasts are reset so the wait only sees the toast produced by the update.
		ShadowToast.reset();
		dialog.findViewById(R.id.update_btn).performClick();
		runService(UpdateService.class);
		// Both the toast and the server-side record come from the update service, and neither
		// arrives in a fixed order, so the test waits for both.
		Wait.until(() -> ShadowToast.getLatestToast() != null && MoreTab.installRecords(server).size() > records);
		assertEquals("安装包下载有误，更新失败", ShadowToast.getTextOfLatestToast());
		// No installer activity may start for a file that is not the app.
		assertNull(shadowOf(app).getNextStartedActivity());
		List<InstallRecord> saved = MoreTab.installRecords(server);
		assertEquals("1.1", saved.get(saved.size() - 1).version);
		// The downloaded bytes are still saved under the fixed name in APK_SAVEPATH.
		assertEquals("This is not an Android package.\n", new String(Files.readAllBytes(
				new File(AppConfig.APK_SAVEPATH, "dbshopping.apk").toPath()), StandardCharsets.UTF_8));

		// the version row, when the app is current
		server.setLatestVersion(1, "1.0", "");
		// Tab 8 is the More tab in these tests.
		tab(main, 8);
		main.findViewById(R.id.more_item_ver_ll).performClick();
		// The version row uses CheckVersionService, not the silent first-run service, and with
		// version 1 on the server it finds nothing newer.
		runService(CheckVersionService.class);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void clearingTheImageCacheEmptiesItAndUpdatesTheSize() {
		MainActivity main = startMain();
		// The home screen's images must fill the disk cache first, or clearing would take the
		// empty path.
		Wait.until(() -> ImageLoader.getInstance().isInited()
				&& ImageLoader.getInstance().getDiskCache().getDirectory().list().length > 0);
		tab(main, 8);
		main.findViewById(R.id.more_item_clean_cache_ll).performClick();
		// The dialog is started for a result, so its outcome is handed back to MainActivity by
		// hand below.
		Intent clean = shadowOf(main).getNextStartedActivityForResult().intent;
		CleanCacheDialogActivity dialog = Robolectric.buildActivity(CleanCacheDialogActivity.class, clean).setup().get();
		dialog.findViewById(R.id.btn_confirm).performClick();
		Wait.until(dialog::isFinishing);
		assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals(0, ImageLoader.getInstance().getDiskCache().getDirectory().list().length);
		// The result is delivered by hand, and only then does MainActivity recompute the cache
		// size shown.
		shadowOf(main).receiveResult(clean, Activity.RESULT_OK, null);
		assertEquals("0.00M", text(main, R.id.txt_cache_size));

		// nothing left to clear
		main.findViewById(R.id.more_item_clean_cache_ll).performClick();
		// With the cache empty, the row shows this toast at once instead of opening the dialog.
		assertEquals("无缓存可清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitLogsOutOnTheServerAndClosesEveryScreen() throws Exception {
		MainActivity main = startMain();
		tab(main, 8);
		main.findViewById(R.id.btn_exit_application).performClick();
		ExitAppDialogActivity dialog = Robolectric.buildActivity(ExitAppDialogActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		// not logged in: the server refuses and the app stays
		click(dialog, R.id.btn_confirm);
		// Without a login the server refuses the logout and MainActivity keeps running.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// logIn returns the session token, which is reused below to query logout directly.
		String token = Members.logIn("13800000001");
		dialog.findViewById(R.id.btn_confirm).performClick();
		// A successful logout finishes both MainActivity and the dialog.
		Wait.until(main::isFinishing);
		assertTrue(dialog.isFinishing());
		SharedPreferences config = app.getSharedPreferences("config", 0);
		assertFalse(config.getBoolean("isLogin", true));
		assertNull(config.getString("token", null));
		// Calling logout again with the old token must report unlogin, which shows the server
		// ended that session.
		String again = new String(new URL("http://shop.example:8080/api/logout/logout.vhtml?token=" + token)
				.openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(again, again.contains("\"unlogin\":true"));
	}
}
