/*
 * Exercises the points mall against a local server that is started before each test and stopped
 * after it. The tests cover the goods list with sorting, category filter and voucher tab, and the
 * gift details: collecting, adding to the cart, switching stores, quantity and stock checks. They
 * also cover the card-binding prompt, the cart's delete and selection, a full cart order with a
 * new address and SMS code, a refusal for too few points, and address editing. Screens are built
 * directly from intents made by gift() and order(), and results are checked on screen and in the
 * server's data.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.back;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.rows;
import static cn.raltenor.dbshopping.Screens.rowsOf;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import java.util.ArrayList;
import java.util.Arrays;
import mallserver.Addresses;
import mallserver.CartRow;
import mallserver.GiftMall;
import mallserver.GiftOrder;
import mallserver.GiftOrders;
import mallserver.MallServer;
import mallserver.ShoppingCart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
	/**
	 * ZHANG can go on to order confirmation. LI starts with 800 points and, as the binding prompt
	 * shows, no bound card.
	 */
	private static final String ZHANG = "13800000001";
	private static final String LI = "13800000002";
	private MallServer server;

	@Before
	public void start() {
		// The handle is kept so stop() and the data helpers use the same server.
		server = MallServer.startIfFree();
	}

	/** These tests change carts, collections, stock and points: the next test gets fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** Picks the choice at the position of the drop-down the screen shows now. */
	private static void choose(int position) {
		// The application's latest popup is read, so choose must follow the click that opened the
		// drop-down. Position and id are both given the same value.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.popupwindow)).performItemClick(null, position, position);
	}

	private static int icon(Activity a, int id) {
		// getCreatedFromResId returns the resource the drawable came from, so icons can be
		// compared with R.drawable constants.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The extras of a row of the points mall's goods tab. */
	private static Intent gift(String id, String name, String integral, String deliverFee) {
		// Only the id, name, integral and deliverFee vary, and the serial is built from the id.
		return new Intent().putExtra("giftId", id).putExtra("giftName", name).putExtra("giftIntegral", integral)
				.putExtra("giftSerial", "LP000" + id).putExtra("giftPrice", "99").putExtra("giftDetail", "真空保温，长效保温12小时。")
				.putExtra("giftSpecification", "容量500ml").putExtra("thumbRelativePath", "http://wap.giftmall.example:8080/static/gift.png")
				.putExtra("deliverFee", deliverFee).putExtra("deliveryEnable", "true");
	}

	/** The extras the cart or the gift details give order confirmation, for one gift. */
	private static Intent order(String entry, String cartRowId, String giftId, String name, String integral, String num,
			String storeId, String storeName, String deliverFee) {
		// Each list extra holds one element, wrapped in an ArrayList as putStringArrayListExtra
		// needs. A null cartRowId gives a one-element list holding null.
		Intent it = new Intent().putExtra("entry", entry).putExtra("deliveryEnable", "true");
		String[][] lists = {{"giftIdList", giftId}, {"giftNameList", name}, {"integralList", integral}, {"giftNumList", num},
				{"storeIdList", storeId}, {"storeNameList", storeName}, {"deliverFeeList", deliverFee},
				{"giftImgList", "http://wap.giftmall.example:8080/static/gift.png"}, {"idList", cartRowId}};
		for (String[] list : lists) it.putStringArrayListExtra(list[0], new ArrayList<>(Arrays.asList(list[1])));
		return it;
	}

	@Test
	public void theMallSortsAndFiltersTheGoodsOpensOneAndListsTheVouchers() {
		Members.logIn(ZHANG);
		// Building stops at create, so the sort tap comes before any data arrives and is answered
		// with a toast.
		ActivityController<IntegralGiftStoreActivity> opening = Robolectric.buildActivity(IntegralGiftStoreActivity.class).create();
		// the sorting waits for the categories, which follow the first page
		opening.get().findViewById(R.id.txt_sort).performClick();
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		IntegralGiftStoreActivity mall = opening.start().resume().visible().get();
		ListView goods = (ListView) mall.findViewById(R.id.activity_integral_gift_store_lsv_entity_exchange);
		Wait.until(() -> rows(goods, R.id.item_integral_gift_txt_entity_introduce).size() == 4);
		assertEquals("[真空保温杯, 便携蓝牙音箱, 中秋月饼礼盒, 无线吸尘器]", rows(goods, R.id.item_integral_gift_txt_entity_introduce).toString());
		// The tap is repeated inside the wait until a popup appears, because the categories arrive
		// later.
		Wait.until(() -> {
			mall.findViewById(R.id.txt_sort).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
		});
		// Position 3 is the high-to-low points order, as the label check confirms.
		choose(3);
		assertEquals("积分从高到低", text(mall, R.id.txt_sort));
		Wait.until(() -> rows(goods, R.id.item_integral_gift_txt_integral).toString().equals("[8000, 1200, 500, 300]"));
		mall.findViewById(R.id.txt_classify).performClick();
		// Category position 1 narrows the goods to two.
		choose(1);
		assertEquals("数码家电", text(mall, R.id.txt_classify));
		Wait.until(() -> rows(goods, R.id.item_integral_gift_txt_entity_introduce).toString().equals("[无线吸尘器, 便携蓝牙音箱]"));

		// Position 2 of the filtered list opens gift 2, whose delivery fee is 20.
		goods.performItemClick(null, 2, 2);
		Intent details = shadowOf(mall).getNextStartedActivity();
		assertEquals(EntityDetailsIntroduceActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("giftId"));
		assertEquals("便携蓝牙音箱", details.getStringExtra("giftName"));
		assertEquals("20", details.getStringExtra("deliverFee"));
		assertEquals("true", details.getStringExtra("deliveryEnable"));

		// Switching to the vouchers tab fills a second ListView.
		mall.findViewById(R.id.activity_integral_gift_store_lla_gift_exchange).performClick();
		ListView vouchers = (ListView) mall.findViewById(R.id.activity_integral_gift_store_lsv_gift_exchange);
		Wait.until(() -> rows(vouchers, R.id.txt_privilege_info).size() == 2);
		assertEquals("[50元购物券, 100元购物券]", rows(vouchers, R.id.txt_privilege_info).toString());
		assertEquals("[积分：500, 积分：1000]", rows(vouchers, R.id.txt_integral).toString());
	}

	@Test
	public void giftDetailsCollectAddToTheCartPickAStoreAndExchange() {
		Members.logIn(ZHANG);
		EntityDetailsIntroduceActivity details = Robolectric.buildActivity(EntityDetailsIntroduceActivity.class,
				gift("1", "真空保温杯", "300", "10")).setup().get();
		// The wait lasts until the default store's stock has loaded.
		Wait.until(() -> text(details, R.id.txt_inventory).equals("库存：20"));
		assertEquals("福州鼓楼店", text(details, R.id.txt_address));
		assertEquals("10积分", text(details, R.id.txt_fulfillment_expenses));
		assertEquals(R.drawable.ic_not_collect, icon(details, R.id.img_collect));

		details.findViewById(R.id.img_collect).performClick();
		Wait.until(() -> icon(details, R.id.img_collect) == R.drawable.ic_collect);
		// Index 1 is the newly added collection, next to the one already there.
		assertEquals(1, GiftMall.collections(server, ZHANG).get(1).giftId);
		details.findViewById(R.id.img_collect).performClick();
		Wait.until(() -> icon(details, R.id.img_collect) == R.drawable.ic_not_collect);
		// The size back at one shows the second tap removed the collection again.
		assertEquals(1, GiftMall.collections(server, ZHANG).size());

		// One tap raises the quantity, so the new cart row holds 2.
		details.findViewById(R.id.lla_add).performClick();
		details.findViewById(R.id.lla_add_to_shopping_cart).performClick();
		open(details, MyShoppingCartActivity.class);
		// Index 2 is the new row after the member's two existing ones.
		CartRow added = ShoppingCart.rows(server, ZHANG).get(2);
		// Gift 1 at store 1 with quantity 2.
		assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(added.giftId, added.storeId, added.quantity));

		details.findViewById(R.id.lla_address).performClick();
		// Drop-down position 1 switches to store 3, which has 5 in stock.
		choose(1);
		assertEquals("厦门思明店", text(details, R.id.txt_address));
		assertEquals("库存：5", text(details, R.id.txt_inventory));
		// An empty quantity is refused by a toast before any order screen opens.
		type(details, R.id.edt_amount, "");
		details.findViewById(R.id.btn_my_exchange).performClick();
		assertEquals("数量不能为空或者0!", ShadowToast.getTextOfLatestToast());
		type(details, R.id.edt_amount, "4");
		details.findViewById(R.id.btn_my_exchange).performClick();
		ConfirmOrderActivity confirm = open(details, ConfirmOrderActivity.class);
		assertEquals("single-changed", confirm.getIntent().getStringExtra("entry"));
		assertEquals("[3]", confirm.getIntent().getStringArrayListExtra("storeIdList").toString());
		// Four cups at 300 make 1200, and four deliveries at 10 make 40, for a total of 1240.
		assertEquals("合计：1240积分\n(含配送费40积分)", text(confirm, R.id.txt_integral_total));
	}

	@Test
	public void aStoreWithoutStockRefusesTheExchange() {
		Members.logIn(ZHANG);
		EntityDetailsIntroduceActivity details = Robolectric.buildActivity(EntityDetailsIntroduceActivity.class,
				gift("2", "便携蓝牙音箱", "1200", "10")).setup().get();
		Wait.until(() -> text(details, R.id.txt_inventory).equals("库存：10"));
		details.findViewById(R.id.lla_address).performClick();
		choose(1);
		// The second store of this gift has no stock, so the label reads none.
		assertEquals("库存：无", text(details, R.id.txt_inventory));
		details.findViewById(R.id.lla_add).performClick();
		details.findViewById(R.id.btn_my_exchange).performClick();
		assertEquals("暂无库存，无法兑换！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBannerTurnsUntilTheDetailsAreClosed() throws Exception {
		ActivityController<EntityDetailsIntroduceActivity> details = Robolectric.buildActivity(EntityDetailsIntroduceActivity.class,
				gift("1", "真空保温杯", "300", "10")).setup();
		ViewPager banner = (ViewPager) details.get().findViewById(R.id.NewsTabpager);
		// The banner advances by itself, so the test waits for the first turn.
		Wait.until(() -> banner.getCurrentItem() == 1);
		details.destroy();
		// Idling after destroy flushes any work already posted.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = banner.getCurrentItem();
		// Real time passes so that any timer still running would move the banner.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		// An unchanged page shows that turning stopped with the screen.
		assertEquals(shown, banner.getCurrentItem());
	}

	@Test
	public void withoutACardTheExchangeAsksToBindOne() {
		Members.logIn(LI);
		EntityDetailsIntroduceActivity details = Robolectric.buildActivity(EntityDetailsIntroduceActivity.class,
				gift("1", "真空保温杯", "300", "10")).setup().get();
		Wait.until(() -> text(details, R.id.txt_inventory).equals("库存：20"));
		details.findViewById(R.id.btn_my_exchange).performClick();
		PrivilegeNotBindingMemberCarDialogActivity ask = open(details, PrivilegeNotBindingMemberCarDialogActivity.class);
		ask.findViewById(R.id.btn_member_binding_confirm).performClick();
		assertEquals(MyMemberCardCheckFirstActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		// Confirming both starts the card check and finishes the prompt.
		assertTrue(ask.isFinishing());
	}

	@Test
	public void theCartDeletesARowAndSendsTheChosenOnesToConfirmation() {
		Members.logIn(ZHANG);
		MyShoppingCartActivity cart = Robolectric.buildActivity(MyShoppingCartActivity.class).setup().get();
		ListView list = (ListView) cart.findViewById(R.id.plsv_shopping_cart_article);
		Wait.until(() -> rows(list, R.id.txt_article_name).size() == 2);
		// The server returns the speaker row first.
		assertEquals("[便携蓝牙音箱, 真空保温杯]", rows(list, R.id.txt_article_name).toString());
		assertEquals("[福州鼓楼店, 厦门思明店]", rows(list, R.id.txt_store_name).toString());
		assertEquals("[单价：1200积分, 单价：300积分]", rows(list, R.id.txt_integral).toString());

		rowsOf(list).getView(0, null, list).findViewById(R.id.img_delete).performClick();
		DelMyShoppingCartDialogActivity ask = open(cart, DelMyShoppingCartDialogActivity.class);
		ask.findViewById(R.id.btn_confirm).performClick();
		// The dialog's result is handed back to the cart, which drops the row at once; the
		// server's confirming toast follows.
		back(cart, ask);
		assertEquals("[真空保温杯]", rows(list, R.id.txt_article_name).toString());
		waitForToast("删除成功");
		// Only cart row 2 is left on the server.
		assertEquals(2, ShoppingCart.rows(server, ZHANG).get(0).id);

		cart.findViewById(R.id.btn_confirm_exchange).performClick();
		// Confirming with nothing checked is refused by a toast.
		assertEquals("亲,您还没选中物品哦！", ShadowToast.getTextOfLatestToast());
		rowsOf(list).getView(0, null, list).findViewById(R.id.ckb_check).performClick();
		rowsOf(list).getView(0, null, list).findViewById(R.id.lla_add).performClick();
		// One increase gives 3, so this row held 2 before.
		assertEquals("[3]", rows(list, R.id.txt_amount).toString());
		cart.findViewById(R.id.btn_confirm_exchange).performClick();
		ConfirmOrderActivity confirm = open(cart, ConfirmOrderActivity.class);
		assertEquals("ShoppingCart", confirm.getIntent().getStringExtra("entry"));
		// The cart row id and its quantity are passed on to confirmation.
		assertEquals("[2]", confirm.getIntent().getStringArrayListExtra("idList").toString());
		assertEquals("[3]", confirm.getIntent().getStringArrayListExtra("giftNumList").toString());
		assertEquals("[厦门思明店]", rows((ListView) confirm.findViewById(R.id.lsv_order), R.id.txt_storefront).toString());
	}

	@Test
	public void theCartOrderIsDeliveredToANewAddressAndPaidWithPoints() {
		Members.logIn(LI);
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				order("ShoppingCart", "3", "1", "真空保温杯", "300", "1", "1", "福州鼓楼店", "10")).setup().get();
		// The edit prompt is shown while the member has no address.
		Wait.until(() -> confirm.findViewById(R.id.address_edit_ll).isShown());
		assertEquals("合计：310积分\n(含配送费10积分)", text(confirm, R.id.txt_integral_total));
		confirm.findViewById(R.id.btn_confirm).performClick();
		// Ordering without an address is refused before any request.
		assertEquals("请先填写收货地址！", ShadowToast.getTextOfLatestToast());

		confirm.findViewById(R.id.address_edit_ll).performClick();
		MyAddressSettingGiftActivity address = open(confirm, MyAddressSettingGiftActivity.class);
		type(address, R.id.name_et, "李四");
		type(address, R.id.phone_et, "13800000002");
		type(address, R.id.address_et, "福建省福州市台江区工业路300号");
		address.findViewById(R.id.btn_save).performClick();
		// Saving finishes the screen only after the server answers.
		Wait.until(address::isFinishing);
		back(confirm, address);
		assertEquals("福建省福州市台江区工业路300号", text(confirm, R.id.txt_shipping_address));
		assertEquals("李四", Addresses.of(server, LI).contactName);

		confirm.findViewById(R.id.btn_confirm).performClick();
		ConfirmOrderCodeVerificationActivity code = open(confirm, ConfirmOrderCodeVerificationActivity.class);
		code.findViewById(R.id.activity_confirm_code_verification_btn_get_verification_code).performClick();
		waitForToast("验证码已发送至您的手机");
		// The code the server sent is read back from it and typed in.
		type(code, R.id.activity_confirm_code_verification_edt_input_verification_code, server.lastSmsCode(LI));
		code.findViewById(R.id.activity_confirm_code_verification_btn_confirm).performClick();
		back(confirm, code);
		EntityExchangeSuccessRemindDialogActivity done = open(confirm, EntityExchangeSuccessRemindDialogActivity.class);
		assertEquals("310", done.getIntent().getStringExtra("totalAmount"));
		assertEquals("[真空保温杯]", done.getIntent().getStringArrayListExtra("giftNameList").toString());

		GiftOrder made = GiftOrders.orders(server, LI).get(0);
		assertEquals(done.getIntent().getStringExtra("orderNo"), made.orderNo);
		assertEquals("福建省福州市台江区工业路300号", made.consigneeAddress);
		// 800 points minus 310 leaves 490.
		assertEquals(490, GiftOrders.points(server, LI), 0);
		// Store 1's stock of the cup drops from 20 to 19.
		assertEquals(19, GiftMall.stock(server, 1, 1));
		// An order entered from the cart also empties that cart row.
		assertTrue(ShoppingCart.rows(server, LI).isEmpty());
		done.findViewById(R.id.btn_continue_exchange).performClick();
		assertEquals(IntegralGiftStoreActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tooFewPointsAreRefused() {
		Members.logIn(LI);
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				order("single-changed", null, "2", "便携蓝牙音箱", "1200", "1", "1", "福州鼓楼店", "20")).setup().get();
		// Choosing store pickup drops the fee, leaving 1200.
		confirm.findViewById(R.id.rbtn_stores_must).performClick();
		assertEquals("合计：1200积分", text(confirm, R.id.txt_integral_total));
		confirm.findViewById(R.id.btn_confirm).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("积分不足"));
		assertEquals("积分不足，兑换需要1200积分，您当前有800积分", ShadowToast.getTextOfLatestToast());
		// The refusal starts no screen and leaves the points at 800.
		assertNull(shadowOf(confirm).getNextStartedActivity());
		assertEquals(800, GiftOrders.points(server, LI), 0);
	}

	@Test
	public void theShippingAddressIsShownAndEdited() {
		Members.logIn(ZHANG);
		MyAddressSettingActivity address = Robolectric.buildActivity(MyAddressSettingActivity.class).setup().get();
		// The display section appears once the saved address loads.
		Wait.until(() -> address.findViewById(R.id.address_second_ll).isShown());
		assertEquals("张三", text(address, R.id.name_tv));
		assertEquals("13800000001", text(address, R.id.phone_tv));
		address.findViewById(R.id.edit_iv).performClick();
		assertEquals("福建省福州市鼓楼区五四路100号", text(address, R.id.address_et));
		// An empty phone is refused by a toast before saving.
		type(address, R.id.phone_et, "");
		address.findViewById(R.id.btn_save).performClick();
		assertEquals("请填写手机号！", ShadowToast.getTextOfLatestToast());

		type(address, R.id.phone_et, "13900000001");
		type(address, R.id.address_et, "福建省福州市鼓楼区东街1号");
		address.findViewById(R.id.btn_save).performClick();
		// After saving, the screen returns to display mode with the new address.
		Wait.until(() -> address.findViewById(R.id.address_second_ll).isShown());
		assertEquals("福建省福州市鼓楼区东街1号", text(address, R.id.address_tv));
		assertEquals("13900000001", Addresses.of(server, ZHANG).contactMobile);
		assertEquals("福建省福州市鼓楼区东街1号", Addresses.of(server, ZHANG).contactAddress);
	}
}
