/*
 * Robolectric tests of the member tab's vouchers, gift orders and collection, and of exchanging
 * points for a voucher, each against a server stopped after the test. The voucher tests go through
 * four screens in turn: details built with the points mall's extras, a code screen fed the SMS
 * code the server last sent, a confirm dialog, and the voucher list. They check the amount limits,
 * the session id handed along, the points taken and the order kept. The other tests read the rows
 * of the order, voucher, card-coupon and collection lists. The collection test also swipes a row
 * away and taps the one left.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.back;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.rows;
import static cn.raltenor.dbshopping.Screens.rowsOf;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;
import static cn.raltenor.dbshopping.Screens.waitForFooter;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import mallserver.GiftMall;
import mallserver.GiftOrders;
import mallserver.MallServer;
import mallserver.VoucherOrder;
import mallserver.VoucherOrders;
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

/** The member tab's vouchers, gift orders and collection, and exchanging points for a voucher. */
@RunWith(RobolectricTestRunner.class)
public class MyExchangesTest {
	/**
	 * Two seed members are used: ZHANG has 3560.5 points, and LI has no bound card but keeps
	 * collected gifts.
	 */
	private static final String ZHANG = "13800000001";
	private static final String LI = "13800000002";
	private MallServer server;

	@Before
	public void start() {
		server = server();
	}

	/** These tests change points, orders and collections: the next test gets fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** Sends a touch gesture from (x0, y) to (x1, y) in 100 ms to the view. */
	private static void drag(View v, float x0, float x1, float y) {
		// All four events share the down time t; the two moves at 50 ms and 100 ms pass the
		// midpoint on the way to x1. With x0 equal to x1 the gesture is a tap; 250 to 50 is a left
		// swipe of 200 pixels.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
	}

	/** The voucher's details, with the extras of the points mall's voucher row. */
	private static PrivilegeDetailsActivity voucher() {
		// Each voucher costs 1000 points, and the validity ending in 2127 keeps it current for the
		// test.
		return Robolectric.buildActivity(PrivilegeDetailsActivity.class, new Intent()
				.putExtra("id", "2").putExtra("vouchersName", "100元购物券").putExtra("vouchersSerial", "QJ0002")
				.putExtra("validityStart", "2026-12-01").putExtra("validityEnd", "2127-06-30").putExtra("giftIntegral", "1000")
				.putExtra("giftDetail", "单笔消费满500元可使用一张，不找零。").putExtra("vouchersPrice", "100")
				.putExtra("thumbRelativePath", "http://wap.giftmall.example:8080/static/voucher.png")).setup().get();
	}

	/** On the code screen the exchange opens: asks for the SMS code, enters it and goes back to the details. */
	private PrivilegeCodeVerificationActivity enterTheSmsCode(PrivilegeDetailsActivity details) {
		PrivilegeCodeVerificationActivity code = open(details, PrivilegeCodeVerificationActivity.class);
		// The code is requested first, so the server has one to return from lastSmsCode.
		code.findViewById(R.id.activity_privilege_code_verification_btn_get_verification_code).performClick();
		waitForToast("验证码已发送至您的手机");
		type(code, R.id.activity_privilege_code_verification_edt_input_verification_code, server.lastSmsCode(ZHANG));
		code.findViewById(R.id.activity_privilege_code_verification_btn_privilege).performClick();
		// Going back hands the code screen's result, including its session id, to the details
		// screen.
		back(details, code);
		return code;
	}

	@Test
	public void aVoucherIsExchangedWithTheSmsCodeAndShowsAmongMyVouchers() {
		Members.logIn(ZHANG);
		// the extras of the points mall's voucher row
		PrivilegeDetailsActivity details = voucher();
		// The dashed extras are shown joined with dots.
		assertEquals("2026.12.01-2127.06.30", text(details, R.id.txt_privilege_effective_time));
		// Three increments from the starting quantity of 1 make 4 vouchers, which needs 4000
		// points against the member's 3560.
		for (int i = 0; i < 3; i++) details.findViewById(R.id.lla_add).performClick();
		details.findViewById(R.id.btn_my_exchange).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("积分不足，兑换需要4000积分，您当前有3560积分", ShadowToast.getTextOfLatestToast());

		// One decrement brings the quantity to 3, which costs 3000 points and fits the balance.
		details.findViewById(R.id.lla_subtract).performClick();
		details.findViewById(R.id.btn_my_exchange).performClick();
		PrivilegeCodeVerificationActivity code = enterTheSmsCode(details);
		PrivilegeSureExchangeDialogActivity sure = open(details, PrivilegeSureExchangeDialogActivity.class);
		// the cookie of the exchange carries the session id of the code
		assertNotNull(sure.getIntent().getStringExtra("mSessionId"));
		// The confirm dialog must carry the same session id the code screen returned.
		assertEquals(shadowOf(code).getResultIntent().getStringExtra("sessionId"), sure.getIntent().getStringExtra("mSessionId"));
		assertEquals("3", sure.getIntent().getStringExtra("mAmount"));
		sure.findViewById(R.id.btn_privilege_exchange_confirm).performClick();
		MyGiftCertificateActivity mine = open(sure, MyGiftCertificateActivity.class);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The new order joins the two seed vouchers, so the list grows to three rows.
		Wait.until(() -> rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_title).size() == 3);
		assertEquals("100元购物券", rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_title).get(0));
		// The new quantity of 3 comes first, ahead of the seed orders of 2 and 1.
		assertEquals("[3, 2, 1]", rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_quantity).toString());

		VoucherOrder made = VoucherOrders.orders(server, ZHANG).get(2);
		// The new order is the third one the server keeps: 3 vouchers at 1000 points each.
		assertEquals(3000, made.exchangeIntegral);
		// 3560.5 minus 3000 leaves 560.5 points.
		assertEquals(560.5, GiftOrders.points(server, ZHANG), 0);
	}

	@Test
	public void aTypedQuantityIsTheOneExchanged() {
		Members.logIn(ZHANG);
		PrivilegeDetailsActivity details = voucher();
		// A typed quantity replaces the default of 1 and is what reaches the confirm dialog.
		type(details, R.id.edt_amount, "2");
		details.findViewById(R.id.btn_my_exchange).performClick();
		enterTheSmsCode(details);
		assertEquals("2", open(details, PrivilegeSureExchangeDialogActivity.class).getIntent().getStringExtra("mAmount"));
	}

	@Test
	public void myGiftOrdersShowAPickUpQrCodeAndAShippedOneIsConfirmedReceived() {
		Members.logIn(ZHANG);
		MyIntegralGiftListActivity list = Robolectric.buildActivity(MyIntegralGiftListActivity.class).setup().get();
		Wait.until(() -> rows(list, R.id.gift_lv, R.id.order_status_tv).size() == 2);
		assertEquals("[已发货，等待买家确认, 交易成功]", rows(list, R.id.gift_lv, R.id.order_status_tv).toString());
		assertEquals("[便携蓝牙音箱, 真空保温杯]", rows(list, R.id.gift_lv, R.id.productname_tv).toString());
		ListView orders = (ListView) list.findViewById(R.id.gift_lv);

		// Position 0 is the list header, so position 2 is the second order, the completed pick-up
		// one.
		orders.performItemClick(null, 2, 2);
		MyIntegralGiftDetail pickUp = open(list, MyIntegralGiftDetail.class);
		assertEquals("门店自提", text(pickUp, R.id.send_fs_tv));
		assertEquals("已使用", text(pickUp, R.id.status_tv));
		// A pick-up order shows a QR code, which must be a decoded bitmap.
		assertNotNull(((BitmapDrawable) ((ImageView) pickUp.findViewById(R.id.ewm_iv)).getDrawable()).getBitmap());
		assertEquals("已领取", text(((ListView) pickUp.findViewById(R.id.detail_lv)).getAdapter().getView(0, null, null), R.id.takeable_tv));

		// Position 1 is the shipped order awaiting confirmation.
		orders.performItemClick(null, 1, 1);
		MyIntegralGiftDetail shipped = open(list, MyIntegralGiftDetail.class);
		assertEquals("福建省福州市鼓楼区五四路100号", text(shipped, R.id.send_address_tv));
		shipped.findViewById(R.id.sure_order_btn).performClick();
		// The status changes only after the server accepts the confirmation, and the button is
		// then hidden.
		Wait.until(() -> "交易成功".equals(text(shipped, R.id.order_status_tv)));
		assertEquals(View.GONE, shipped.findViewById(R.id.sure_order_btn).getVisibility());
		// The server now keeps status "3" for its second order.
		assertEquals("3", GiftOrders.orders(server, ZHANG).get(1).orderStatus);
		shipped.onBackPressed();
		// Going back must refresh the list, so both rows now read as completed.
		back(list, shipped);
		assertEquals("[交易成功, 交易成功]", rows(list, R.id.gift_lv, R.id.order_status_tv).toString());
	}

	@Test
	public void loggedOutMyGiftOrdersAskToLogIn() {
		MyIntegralGiftListActivity list = Robolectric.buildActivity(MyIntegralGiftListActivity.class).setup().get();
		// Logged out, the list only shows the refusal in its footer.
		waitForFooter(list, "请先登录");
		assertTrue(rows(list, R.id.gift_lv, R.id.order_status_tv).isEmpty());
	}

	@Test
	public void myVouchersOfTheMallAndTheCouponsOnMyCard() {
		Members.logIn(ZHANG);
		MyGiftCertificateActivity mine = Robolectric.buildActivity(MyGiftCertificateActivity.class).setup().get();
		Wait.until(() -> rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_title).size() == 2);
		assertEquals("[100元购物券, 50元购物券]", rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_title).toString());
		assertEquals("[2026.12.09, 2026.12.02]", rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_time_dh).toString());
		assertEquals("[1000, 500]", rows(mine, R.id.mygiftce_pull_listview, R.id.giftcert_jf).toString());
		ListView list = (ListView) mine.findViewById(R.id.mygiftce_pull_listview);
		ImageView picture = (ImageView) rowsOf(list).getView(0, null, list).findViewById(R.id.giftcert_image);
		// The image loads asynchronously. The wait also rules out the loading-failed placeholder,
		// which is also a BitmapDrawable.
		Wait.until(() -> picture.getDrawable() instanceof BitmapDrawable
				&& shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.pub_loading_failed);

		MyGiftCertificateOtherActivity card = Robolectric.buildActivity(MyGiftCertificateOtherActivity.class).setup().get();
		Wait.until(() -> rows(card, R.id.mygiftce_pull_listview, R.id.giftcert_title).size() == 2);
		assertEquals("[会员生日礼券, 全场通用满减券]", rows(card, R.id.mygiftce_pull_listview, R.id.giftcert_title).toString());
		assertEquals("[2127.01.31, 2127.03.31]", rows(card, R.id.mygiftce_pull_listview, R.id.giftcert_time).toString());
		assertEquals("[30, 20]", rows(card, R.id.mygiftce_pull_listview, R.id.txt_privilege_prize).toString());

		MyPrivilegeActivity privileges = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
		// The privileges screen sums the exchanged vouchers: 1000 plus 500 is not it, so the 500
		// comes from the server's own total.
		assertEquals("您已兑换500元的礼券", rows(privileges, R.id.plsv_my_privilege, R.id.txt_title).get(0));
	}

	@Test
	public void withoutACardTheCardCouponsAreRefused() {
		Members.logIn(LI);
		MyGiftCertificateOtherActivity card = Robolectric.buildActivity(MyGiftCertificateOtherActivity.class).setup().get();
		// LI has no bound card, so the refusal appears both in the footer and as a toast.
		waitForFooter(card, "您还没有绑定会员卡");
		assertEquals("您还没有绑定会员卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCollectedGiftIsSwipedAwayAndAnotherOpensItsDetails() {
		Members.logIn(LI);
		CollectRecordActivity screen = Robolectric.buildActivity(CollectRecordActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.plsv_collect_record);
		// the rows laid out on the screen, after the pull-to-refresh header
		Wait.until(() -> list.getChildCount() > 2);
		assertEquals("[无线吸尘器, 真空保温杯]", rows(screen, R.id.plsv_collect_record, R.id.txt_gift_name).toString());
		assertEquals("[8000, 300]", rows(screen, R.id.plsv_collect_record, R.id.txt_integral).toString());

		// Child 1 is the first gift row, the vacuum cleaner.
		View row = list.getChildAt(1);
		// A 200-pixel left drag opens the row's menu.
		drag(row.findViewById(R.id.swipe), 250, 50, 20);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_menu).getVisibility());
		row.findViewById(R.id.ll_menu).performClick();
		// The row disappears at once, before the server's toast is awaited.
		assertEquals("[真空保温杯]", rows(screen, R.id.plsv_collect_record, R.id.txt_gift_name).toString());
		waitForToast("已取消收藏");
		// The one collection left is gift 1, the vacuum flask.
		assertEquals(1, GiftMall.collections(server, LI).size());
		assertEquals(1, GiftMall.collections(server, LI).get(0).giftId);

		// a tap on the row left
		Wait.until(() -> list.getChildCount() == 3);
		// A drag with no movement acts as a tap and opens the gift's details.
		drag(list.getChildAt(1).findViewById(R.id.swipe), 100, 100, 20);
		EntityDetailsIntroduceActivity gift = open(screen, EntityDetailsIntroduceActivity.class);
		assertEquals("1", gift.getIntent().getStringExtra("giftId"));
		assertEquals("300", gift.getIntent().getStringExtra("giftIntegral"));
		assertEquals("真空保温杯", text(gift, R.id.txt_gift_name));

		// The delete dialog returns the position it was given, so the caller can tell which row to
		// remove.
		DelCollectRecordDialogActivity ask = Robolectric.buildActivity(DelCollectRecordDialogActivity.class,
				new Intent().putExtra("position", "0")).setup().get();
		ask.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		assertEquals("0", shadowOf(ask).getResultIntent().getStringExtra("position"));
	}

	@Test
	public void loggedOutMyCollectionAsksToLogIn() {
		CollectRecordActivity screen = Robolectric.buildActivity(CollectRecordActivity.class).setup().get();
		waitForFooter(screen, "请先登录");
		assertTrue(rows(screen, R.id.plsv_collect_record, R.id.txt_gift_name).isEmpty());
	}
}
