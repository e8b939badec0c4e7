/*
 * Claims and unclaims member cards through the home page's card tile, which opens a screen chosen
 * by the server's card data. tapCardTile logs in and builds MainActivity on the first call only,
 * so a later tap in the same test reuses that activity. Screens.open takes the screen the previous
 * one started and builds it. A member without a card goes through ID check, SMS code and detail. A
 * member with a card goes from the detail screen through confirmation and code. The server is
 * stopped after each test because both flows change card bindings.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.raltenor.dbshopping.Screens.back;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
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

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {
	private MallServer server;
	/**
	 * JUnit makes a new instance for each test, so this is null when a test starts.
	 */
	private MainActivity main;

	@Before
	public void start() {
		server = MallServer.startIfFree();
	}

	/** These tests bind and unbind cards: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** The home page of a logged-in member, whose member card tile asks the server for the card. */
	private void tapCardTile(String mobile) {
		// Logs in and builds the activity once; later calls only tap the tile again.
		if (main == null) {
			Members.logIn(mobile);
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		main.findViewById(R.id.fram_main_lly_membercards).performClick();
	}

	private static boolean barcodeShown(Activity card) {
		return ((ImageView) card.findViewById(R.id.elec_card_iv)).getDrawable() != null;
	}

	@Test
	public void claimsACardAfterAWrongIdNumber() {
		tapCardTile("13800000002");
		MyMemberCardCheckFirstActivity first = open(main, MyMemberCardCheckFirstActivity.class);
		type(first, R.id.membercard_et, "8800023456");
		// This ID number does not match the card, so the server refuses it and the screen stays.
		type(first, R.id.idcard_et, "350104199203150000");
		click(first, R.id.sure_btn);
		assertEquals("会员卡号与身份证号不匹配", ShadowToast.getTextOfLatestToast());

		type(first, R.id.idcard_et, "350104199203153456");
		first.findViewById(R.id.sure_btn).performClick();
		MyMemberCardCheckActivity check = open(first, MyMemberCardCheckActivity.class);
		assertEquals("13800000002", text(check, R.id.phone_tv));
		// Uses the code the server recorded for the member's phone.
		type(check, R.id.yanzhemgma_tv, server.lastSmsCode("13800000002"));
		check.findViewById(R.id.sure_btn).performClick();
		MyMemberCardCheckDetailActivity card = open(check, MyMemberCardCheckDetailActivity.class);

		assertEquals("8800023456", server.cardNoOf("13800000002"));
		assertEquals("电子会员卡号：8800023456", text(card, R.id.elec_card_tv));
		// The number is grouped in fours: "8800023456" becomes "8800 0234 56".
		assertEquals("8800 0234 56", text(card, R.id.txm_tv));
		// 李四's 800 points and the 1200 on the card.
		assertEquals("2000", text(card, R.id.elec_card_count_tv));
		assertEquals(View.VISIBLE, card.findViewById(R.id.card_btn_j).getVisibility());
		assertTrue(barcodeShown(card));
	}

	/** 张三's card as the tile shows it, its "取消认领", and the code screen that confirmation opens. */
	private MyCardUncheckedYZMActivity unbindCodeScreen() {
		tapCardTile("13800000001");
		MyMemberCardCheckDetailActivity card = open(main, MyMemberCardCheckDetailActivity.class);
		// The first seed member already holds card 8800012345 with 3560 points.
		assertEquals("8800012345", text(card, R.id.elec_card_no_tv));
		assertEquals("3560", text(card, R.id.elec_card_count_tv));
		assertTrue(barcodeShown(card));
		card.findViewById(R.id.unchecked_btn).performClick();
		MyCardUncheckedActivity ask = open(card, MyCardUncheckedActivity.class);
		ask.findViewById(R.id.sure).performClick();
		MyCardUncheckedYZMActivity yzm = open(ask, MyCardUncheckedYZMActivity.class);
		back(card, ask);
		// The detail screen has finished by now, so the card can only be seen again through a new
		// tap of the tile.
		assertTrue(card.isFinishing());
		return yzm;
	}

	@Test
	public void unbindsTheCardWithTheCodeSentToItsPhone() {
		MyCardUncheckedYZMActivity yzm = unbindCodeScreen();
		type(yzm, R.id.yzm_et, server.lastSmsCode("13800000001"));
		yzm.findViewById(R.id.sure).performClick();
		MyCardUncheckedActivity done = open(yzm, MyCardUncheckedActivity.class);
		assertEquals("会员卡已取消认领", text(done, R.id.message_tv));
		done.findViewById(R.id.sure).performClick();
		back(yzm, done);

		assertTrue(yzm.isFinishing());
		// The server no longer holds a card for the phone.
		assertNull(server.cardNoOf("13800000001"));
		tapCardTile("13800000001");
		// With no card, the tile opens the ID check again.
		assertNotNull(open(main, MyMemberCardCheckFirstActivity.class));
	}

	@Test
	public void wrongCodeKeepsTheCardAndShowsItAgain() {
		MyCardUncheckedYZMActivity yzm = unbindCodeScreen();
		// "12345" is never the code the server sent.
		type(yzm, R.id.yzm_et, "12345");
		yzm.findViewById(R.id.sure).performClick();
		MyCardUncheckedActivity failed = open(yzm, MyCardUncheckedActivity.class);
		assertEquals("取消认领失败，请重试", text(failed, R.id.message_tv));
		failed.findViewById(R.id.sure).performClick();
		back(yzm, failed);

		// A failed unbind leads back to the card's detail screen, started from the code screen.
		MyMemberCardCheckDetailActivity card = open(yzm, MyMemberCardCheckDetailActivity.class);
		assertEquals("8800012345", text(card, R.id.elec_card_no_tv));
		assertTrue(barcodeShown(card));
		assertEquals("8800012345", server.cardNoOf("13800000001"));
	}
}
