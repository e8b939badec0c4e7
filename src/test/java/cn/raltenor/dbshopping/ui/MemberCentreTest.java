/*
 * Checks the member tab of a logged-in seed member. setUp logs in, opens tab 4, waits for the
 * member number and clears started activities so each test sees only what its own clicks start.
 * The first test checks the figures shown and the screen behind each row, then runs the avatar
 * flow. That flow goes through PhotographActivity, an album result, one crop app registered in the
 * package manager, and the result passed back to the tab, which saves head.jpg under
 * AVATAR_SAVEPATH and uploads it. The server is stopped after each test because an upload changes
 * a seed member.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import mallserver.MallServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
	private MallServer server;
	private MainActivity main;

	@Before
	public void openMemberTab() {
		server = server();
		Members.logIn("13800000001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 4);
		Wait.until(() -> text(main, R.id.layout_member_txt_member_number).length() > 0);
		// Drops the intents the start queued, so getNextStartedActivity returns only screens that
		// clicks started.
		shadowOf(main).clearNextStartedActivities();
	}

	/** The avatar upload changes a seed member: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** The avatar row opens the photo screen; its result, a cropped bitmap, comes back to the tab. */
	private Intent avatarRequest() {
		// The avatar click must start PhotographActivity; the intent is kept so its result can be
		// routed back to the tab.
		main.findViewById(R.id.layout_member_img_user_head).performClick();
		Intent photo = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotographActivity.class.getName(), photo.getComponent().getClassName());
		return photo;
	}

	@Test
	public void showsMemberDataOpensEveryRowAndUploadsTheAvatar() throws Exception {
		assertEquals("(2)", text(main, R.id.layout_member_txt_system_message_amount));
		assertEquals("8800012345", text(main, R.id.layout_member_txt_member_number));
		assertEquals("我的东币：120", text(main, R.id.txt_my_east_coin));
		assertEquals("卡积分：3560", text(main, R.id.layout_member_txt_with_gift_coupons_amount));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_card_jk).getVisibility());
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i], so a new
		// row needs an entry at the same index in both.
		int[] rows = {R.id.layout_member_lla_system_message, R.id.layout_member_lla_collect,
				R.id.layout_member_lla_dong_coin_exchange, R.id.layout_member_lla_my_integral,
				R.id.layout_member_lla_my_foot, R.id.layout_member_lla_credits_exchange,
				R.id.layout_member_lla_credits_exchange_gift_orders, R.id.layout_member_lla_my_invite,
				R.id.layout_member_lla_my_member, R.id.layout_member_lla_member_task,
				R.id.layout_member_lla_the_electronic_coupons_use_subsidiary,
				R.id.layout_member_lla_the_electronic_coupons_use_subsidiary1, R.id.layout_member_lla_the_lottery,
				R.id.layout_member_lla_shopping_address, R.id.layout_member_img_setting};
		Class<?>[] screens = {MessageCenterActivity.class, CollectRecordActivity.class, MyDBChangedActivity.class,
				MyIntegralActivity.class, MyFootActivity.class, IntegralGiftStoreActivity.class,
				MyIntegralGiftListActivity.class, MyInvitementActivity.class, MyMemberActivity.class,
				MemberTaskActivity.class, MyGiftCertificateActivity.class, MyGiftCertificateOtherActivity.class,
				MyLotteryListActivity.class, MyAddressSettingActivity.class, MemberSettingActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// The album gives a picture; the one crop app installed crops it.
		Intent request = avatarRequest();
		PhotographActivity photo = Robolectric.buildActivity(PhotographActivity.class, request).setup().get();
		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.android.gallery";
		cropper.activityInfo.name = "com.android.gallery.Crop";
		// Registering one resolver for the crop action lets the photo screen find exactly one crop
		// app and start it by component.
		shadowOf(photo.getPackageManager()).addResolveInfoForIntent(crop, cropper);
		photo.findViewById(R.id.txt_my_photo_albums).performClick();
		Intent album = shadowOf(photo).getNextStartedActivity();
		// The album returns a file URI, which the photo screen passes on to the crop app.
		shadowOf(photo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/7.jpg")));
		Intent cropping = shadowOf(photo).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.gallery", "com.android.gallery.Crop"), cropping.getComponent());
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xffcc3333);
		// The crop app's result carries the bitmap in the "data" extra.
		shadowOf(photo).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The directory must exist for the tab to write head.jpg.
		new File(AppConfig.AVATAR_SAVEPATH).mkdirs();
		// Routes the photo screen's result code and intent back to the tab, which saves and
		// uploads the picture.
		shadowOf(main).receiveResult(request, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		waitForToast();

		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		String path = server.member("13800000001").photo;
		try (InputStream served = new URL("http://127.0.0.1:8080/static/" + path).openStream()) {
			// The bytes the server serves must equal the file the app saved.
			assertArrayEquals(Files.readAllBytes(new File(AppConfig.AVATAR_SAVEPATH, "head.jpg").toPath()), served.readAllBytes());
		}
	}

	@Test
	public void avatarThatCouldNotBeSavedIsNotUploaded() {
		Intent request = avatarRequest();
		new File(AppConfig.AVATAR_SAVEPATH, "head.jpg").delete();
		// The file is deleted first because File.delete removes a directory only when it is empty.
		new File(AppConfig.AVATAR_SAVEPATH).delete();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Here the bitmap arrives inside a "bundle" extra, not directly under "data".
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
		waitForToast();

		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		// The member's photo stays empty, so nothing was uploaded.
		assertEquals("", server.member("13800000001").photo);
	}
}
