/*
 * Drives the registration screen under Robolectric against the local mall server. requestCode
 * types a mobile number, asks for an SMS code and returns the code the server recorded for that
 * number. submit fills both password fields and the code, then presses register. One test checks
 * that the right code adds a member with the hashed password and closes the screen. The other
 * sends a code that must differ and checks that no member is added.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.type;

import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.util.MD5Util;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private MallServer server;
	private RegisterActivity screen;

	@Before
	public void open() {
		server = MallServer.startIfFree();
		screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private String requestCode(String mobile) {
		type(screen, R.id.activity_register_edt_user_name, mobile);
		screen.findViewById(R.id.activity_register_btn_verification_code).performClick();
		// Both conditions must hold: the server has recorded a code, and the screen has shown its
		// toast. Together they show the click's response has reached the UI before submit types
		// into it.
		Wait.until(() -> server.lastSmsCode(mobile) != null && ShadowToast.getLatestToast() != null);
		return server.lastSmsCode(mobile);
	}

	/**
	 * The same password goes into both fields, so a mismatch between them can never be why a
	 * submit is refused; only the code varies between tests.
	 */
	private void submit(String password, String code) {
		type(screen, R.id.activity_register_edt_setting_login_password, password);
		type(screen, R.id.activity_register_edt_affirm_password, password);
		type(screen, R.id.activity_register_edt_verification_code, code);
		click(screen, R.id.activity_register_btn_right_away_register);
	}

	@Test
	public void registersWithTheCodeTheServerSent() {
		String code = requestCode("13900000011");
		submit("secret88", code);

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertNotNull(server.member("13900000011"));
		// The member's stored password is compared with md5Encode of the typed text, not with the
		// plain text.
		assertEquals(MD5Util.md5Encode("secret88"), server.member("13900000011").password);
	}

	@Test
	public void wrongCodeIsRefusedAndNoMemberIsAdded() {
		String code = requestCode("13900000012");
		// The count is taken after the code request, so only the submit is measured.
		int members = server.memberCount();
		// This picks a code that cannot match: if the server sent 000000, 111111 is sent,
		// otherwise 000000.
		submit("secret88", code.equals("000000") ? "111111" : "000000");

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertNull(server.member("13900000012"));
		assertEquals(members, server.memberCount());
	}
}
