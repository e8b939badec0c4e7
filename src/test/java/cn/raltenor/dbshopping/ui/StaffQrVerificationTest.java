/*
 * Exercises staff QR verification end to end under Robolectric. A staff member is logged in with
 * camera permission, and a menu row opens the scanner for one kind of code. A QR code drawn by the
 * app's own encoder is fed to the camera as a preview frame. The scanner then starts a result
 * screen, which is checked together with the server's records. The helpers run in the order menu,
 * scanner, show, result. The tests cover a one-use activity ticket, an invitation, a lottery
 * prize, a gift order tied to one store, and the code screen, whose bitmap is read back with
 * ZXing.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.next;
import static cn.raltenor.dbshopping.Screens.tab;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import mallserver.DrawRecord;
import mallserver.Enrolment;
import mallserver.Enrolments;
import mallserver.GiftOrders;
import mallserver.Lottery;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.zxing.activity.CaptureActivity;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

@RunWith(RobolectricTestRunner.class)
public class StaffQrVerificationTest {
	private MallServer server;

	@Before
	public void setUp() {
		server = MallServer.startIfFree();
		// Logged in before any screen is built, since every test acts as this member.
		Members.logIn("13800000009");
		// The camera permission is granted on the application, so the scanner can open the camera
		// without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	/** The menu as the More tab opens it, with the current store. */
	private static MyEWMDetailActivity menu(String storeId) {
		return Robolectric.buildActivity(MyEWMDetailActivity.class, new Intent().putExtra("storeId", storeId)).setup().get();
	}

	/** A row of the menu opens the scanner; its preview surface comes up and the camera opens. */
	private static CaptureActivity scanner(MyEWMDetailActivity menu, int row) {
		// row is a view id. The click only records a start intent, so the scanner is built by hand
		// from that intent.
		menu.findViewById(row).performClick();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Robolectric's fake holder does not create a surface by itself, so each registered
		// callback is told about it directly.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return scanner;
	}

	/** The camera sees the QR code of the text, drawn by the app, in a 640x480 NV21 preview frame. */
	private static void show(CaptureActivity scanner, String text) throws Exception {
		Bitmap qr = EncodingHandler.createQRCode(text, 300);
		// NV21 is a full luma plane of 640*480 = 307200 bytes followed by interleaved chroma at a
		// quarter of that size each, so 460800 bytes in all.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// 0xff makes every luma byte white. The chroma bytes past 307200 are filled too, but only
		// bytes in the first 307200 are ever darkened.
		Arrays.fill(nv21, (byte) 0xff);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				// The offsets centre the 300x300 code in the frame: (640-300)/2 = 170 and
				// (480-300)/2 = 90. For example, pixel (0,0) lands at 90*640+170 = 57770. Each
				// black pixel becomes luma 0.
				if (qr.getPixel(x, y) == Color.BLACK) nv21[(y + 90) * 640 + x + 170] = 0;
			}
		}
		// The frame is handed to the preview callback that the scanner set on the camera.
		shadowOf(scanner.getCameraManager().getCamera()).invokePreviewCallback(nv21);
	}

	/** The result screen the scanner opens once the server has answered. */
	private static <T extends Activity> T result(CaptureActivity scanner, Class<T> type) {
		Intent intent = next(scanner);
		// The target class is checked by name before the screen is built, so a wrong screen fails
		// here with a clear mismatch.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertTrue(scanner.isFinishing());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void staffScanAnActivityTicketFromTheMoreTabAndASecondScanIsRefused() throws Exception {
		MainActivity main = home("2", "福州仓山店");
		tab(main, 8);
		View qrIcon = main.findViewById(R.id.main_header_new_img_left);
		assertEquals(View.VISIBLE, qrIcon.getVisibility());
		// The loop empties the queue of starts made while the home screen came up, so next(main)
		// returns the one the QR icon click makes.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the screens the start opened
		}
		qrIcon.performClick();
		Intent toMenu = next(main);
		assertEquals(MyEWMDetailActivity.class.getName(), toMenu.getComponent().getClassName());
		MyEWMDetailActivity menu = Robolectric.buildActivity(MyEWMDetailActivity.class, toMenu).setup().get();

		CaptureActivity scanner = scanner(menu, R.id.ewm_detail_3_ll);
		show(scanner, "HD00300001482913");
		EwmMemberResultActivity checked = result(scanner, EwmMemberResultActivity.class);
		assertEquals("13800000001", text(checked, R.id.txt_user_name));
		assertEquals("13800000001", text(checked, R.id.txt_mobile));
		assertEquals("亲子烘焙体验课", text(checked, R.id.txt_activity_name));
		// Only the date prefix, today's date as yyyy.MM.dd, is compared; the rest of the field is
		// not fixed by the test.
		assertTrue(text(checked, R.id.txt_time).startsWith(new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
		Enrolment ticket = Enrolments.of(server, "13800000001", false).get(0);
		assertEquals("HD00300001482913", ticket.qrCode);
		assertTrue(ticket.used);

		CaptureActivity again = scanner(menu, R.id.ewm_detail_3_ll);
		show(again, "HD00300001482913");
		// The second scan of a used ticket only shows this toast: no result screen is started and
		// the scanner stays open.
		waitForToast("该二维码已使用");
		assertNull(shadowOf(again).getNextStartedActivity());
		assertFalse(again.isFinishing());
	}

	@Test
	public void anInvitationTicketIsCheckedAndThePhoneNumberDials() throws Exception {
		CaptureActivity scanner = scanner(menu("3"), R.id.ewm_detail_2_ll);
		show(scanner, "YY00200001530618");
		EwmAppointResultActivity checked = result(scanner, EwmAppointResultActivity.class);
		assertEquals("13800000001", text(checked, R.id.txt_user_name));
		assertEquals("新春年货节品鉴邀请", text(checked, R.id.txt_theme_name));
		assertTrue(Enrolments.of(server, "13800000001", true).get(0).used);

		checked.findViewById(R.id.txt_mobile).performClick();
		// Tapping the mobile number starts an ACTION_CALL with a tel: URI for that number.
		Intent call = shadowOf(checked).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
	}

	@Test
	public void aLotteryPrizeIsCollected() throws Exception {
		CaptureActivity scanner = scanner(menu("1"), R.id.ewm_detail_1_ll);
		show(scanner, "LOTTERY-4-8b1e64a7c3");
		EWMLotteryResultActivity checked = result(scanner, EWMLotteryResultActivity.class);
		assertEquals("13800000002", text(checked, R.id.txt_user_name));
		assertEquals("恭喜您抽中100元购物券，凭二维码到服务台兑换", text(checked, R.id.txt_explain));
		assertEquals("2026.12.10 18:30:00", text(checked, R.id.txt_time));
		assertEquals("鼓楼店新春大转盘", text(checked, R.id.txt_gift));
		DrawRecord prize = Lottery.records(server, "13800000002").get(0);
		assertEquals("LOTTERY-4-8b1e64a7c3", prize.prizeQrcode);
		assertTrue(prize.useable);
	}

	@Test
	public void aPickUpOrderIsHandedOutOnlyAtItsStore() throws Exception {
		// The storeId passed to the menu decides where the scan counts. The same gift code is
		// refused from store 2 and accepted from store 1.
		CaptureActivity elsewhere = scanner(menu("2"), R.id.ewm_detail_4_ll);
		show(elsewhere, "GIFT-202612120930000003");
		waitForToast("该订单的礼品不在本门店提取");

		CaptureActivity scanner = scanner(menu("1"), R.id.ewm_detail_4_ll);
		show(scanner, "GIFT-202612120930000003");
		EwmGiftResultActivity checked = result(scanner, EwmGiftResultActivity.class);
		assertEquals("13800000009", text(checked, R.id.txt_user_name));
		assertEquals("8800067890", text(checked, R.id.txt_card_number));
		assertEquals("202612120930000003", text(checked, R.id.txt_order));
		ListView gifts = (ListView) checked.findViewById(R.id.detail_lv);
		assertEquals(2, gifts.getAdapter().getCount());
		// A null convertView makes the adapter build the second row fresh, so its texts can be
		// read.
		View second = gifts.getAdapter().getView(1, null, gifts);
		assertEquals("便携蓝牙音箱", text(second, R.id.productname_tv));
		assertEquals("福州鼓楼店", text(second, R.id.storename_tv));
		assertEquals("3", GiftOrders.orders(server, "13800000009").get(0).orderStatus);
	}

	@Test
	public void theCodeScreenDrawsTheTypedTextAndNotNothing() throws Exception {
		Test_Produce_Qr_Code_Activity screen = Robolectric.buildActivity(Test_Produce_Qr_Code_Activity.class).setup().get();
		View produce = screen.findViewById(R.id.activity_produce_qr_code_btn_produce_qr_code);
		produce.performClick();
		// With the input empty, pressing the button only shows this toast.
		assertEquals("输入框不能为空！", ShadowToast.getTextOfLatestToast());

		// The surrounding spaces are deliberate: the decoded text is expected without them, so the
		// input must be trimmed before it is encoded.
		type(screen, R.id.activity_produce_qr_code_edt_input_qr_code, " HD00300001482913 ");
		produce.performClick();
		Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.activity_produce_qr_code_img_qr_code)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// The ARGB pixels become a luminance source, and HybridBinarizer turns it black and white.
		// QRCodeReader.decode throws when it finds no code, so a blank image fails the test.
		BinaryBitmap drawn = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals("HD00300001482913", new QRCodeReader().decode(drawn).getText());
	}
}
