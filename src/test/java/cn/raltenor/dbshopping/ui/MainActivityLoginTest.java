/*
 * Drives the member tab's login flows against a local MallServer and checks what the app writes to
 * its "config" SharedPreferences. memberTab opens MainActivity through the store choice and
 * switches to the login form. logIn fills that form. requestCode asks a screen for an SMS code and
 * reads back the code the server recorded. Social logins are prepared with
 * UMServiceFactory.setSignedInAccount, and signOut clears QQ and SINA after every test so a
 * signed-in account does not carry into the next test. Binding and reset screens are built from
 * the intents MainActivity started, and their results are handed back with receiveResult.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import java.time.Duration;
import mallserver.MallServer;
import mallserver.Member;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.util.MD5Util;

/** Log in on the member tab, bind a phone after a first QQ login, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginTest {
	/**
	 * Used to read back members, tokens and the SMS codes the app asked for.
	 */
	private MallServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		server = MallServer.startIfFree();
		// Mode 0 is MODE_PRIVATE; isLogin, account, password, MD5Password and token are all read
		// from this file.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	@After
	public void signOut() {
		// Passing nulls clears the signed-in account for that platform.
		UMServiceFactory.setSignedInAccount(SHARE_MEDIA.QQ, null, null, null);
		UMServiceFactory.setSignedInAccount(SHARE_MEDIA.SINA, null, null, null);
	}

	/** MainActivity as the store choice opens it, switched to the member tab (logged out: the login form). */
	private MainActivity memberTab() {
		MainActivity main = home("3", "厦门思明店");
		((ViewGroup) main.findViewById(R.id.main_linearlayout_footer)).getChildAt(4).performClick();
		// Lets delayed main-looper work run before the layout's visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_rla_full_login_layout).getVisibility());
		return main;
	}

	private void logIn(MainActivity main, String name, String password) {
		type(main, R.id.login_edt_username, name);
		type(main, R.id.login_edt_password, password);
		click(main, R.id.login_btn_login);
	}

	/**
	 * phone and button are view ids because the bind screen and the reset screen use different ids
	 * for the same roles.
	 */
	private String requestCode(Activity screen, int phone, int button, String mobile) {
		type(screen, phone, mobile);
		click(screen, button);
		return server.lastSmsCode(mobile);
	}

	private static boolean onHomeTab(MainActivity main) {
		ViewGroup footer = (ViewGroup) main.findViewById(R.id.main_linearlayout_footer);
		// Each footer child wraps its RadioButton, so the home tab's button is child 0 of child 0.
		return ((RadioButton) ((ViewGroup) footer.getChildAt(0)).getChildAt(0)).isChecked();
	}

	@Test
	public void logsInWithTheDynamicCodeAndShowsTheHomeTab() {
		MainActivity main = memberTab();
		logIn(main, "13800000001", "123456");

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(onHomeTab(main));
		assertTrue(prefs.getBoolean("isLogin", false));
		assertEquals("13800000001", prefs.getString("account", null));
		assertEquals("123456", prefs.getString("password", null));
		// The app stores the plain password and its MD5 digest side by side.
		assertEquals(MD5Util.md5Encode("123456"), prefs.getString("MD5Password", null));
		// The saved token must map to the seed member on the server.
		assertEquals("张三", server.memberOfToken(prefs.getString("token", null)).nickname);
	}

	@Test
	public void wrongPasswordIsRefusedAndLeavesTheUserLoggedOut() {
		MainActivity main = memberTab();
		logIn(main, "13800000001", "654321");

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// The default of false means a missing key also counts as logged out.
		assertFalse(prefs.getBoolean("isLogin", false));
		assertNull(prefs.getString("token", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_rla_full_login_layout).getVisibility());
	}

	@Test
	public void sinaAccountBoundBeforeLogsInAtOnce() {
		// This SINA account is already bound on the server to 13800000002, so the click logs in
		// without a bind screen.
		UMServiceFactory.setSignedInAccount(SHARE_MEDIA.SINA, "5120304411", "李四", "2.00sina_token_lisi_8c1e");
		MainActivity main = memberTab();
		main.findViewById(R.id.login_ll_weibo).performClick();
		// The social login answers asynchronously, so the test polls until the flag is written.
		Wait.until(() -> prefs.getBoolean("isLogin", false));

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(onHomeTab(main));
		// For social logins, the stored account is the platform nickname, not the mobile number.
		assertEquals("李四", prefs.getString("account", null));
		assertEquals("13800000002", server.memberOfToken(prefs.getString("token", null)).mobile);
	}

	@Test
	public void firstQqLoginBindsAPhoneAndLogsIn() {
		// The server has no member for this QQ openId, so the login must first ask for a phone to
		// bind.
		UMServiceFactory.setSignedInAccount(SHARE_MEDIA.QQ, "9D3B7E21C0A44F5E8B6C2D1A7F0E3B94", "小王", "qq-access-1");
		MainActivity main = memberTab();
		main.findViewById(R.id.login_ll_qq).performClick();
		// Waits until the asynchronous login has called startActivityForResult.
		Wait.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BoundMobilePhone.class.getName(), bind.intent.getComponent().getClassName());
		assertEquals("qq", bind.intent.getStringExtra("type"));

		// Building from the same intent gives the screen the openId, nickname and type extras.
		BoundMobilePhone screen = Robolectric.buildActivity(BoundMobilePhone.class, bind.intent).setup().get();
		String code = requestCode(screen, R.id.edt_mobile_number, R.id.btn_get_verification_code, "13900000061");
		type(screen, R.id.edt_input_verification_code, code);
		click(screen, R.id.btn_bound_mobile);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// Hands the bind screen's result back to MainActivity, which then finishes the login.
		shadowOf(main).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

		assertTrue(onHomeTab(main));
		assertTrue(prefs.getBoolean("isLogin", false));
		assertEquals("小王", prefs.getString("account", null));
		Member member = server.openLoginMember("qq", "9D3B7E21C0A44F5E8B6C2D1A7F0E3B94");
		assertEquals("13900000061", member.mobile);
		// assertSame shows that the token belongs to the same Member that now carries the bound
		// openId.
		assertSame(member, server.memberOfToken(prefs.getString("token", null)));
	}

	@Test
	public void bindingChecksForAnEmptyPhone() {
		// Built by hand with the extras MainActivity passes, so no social login is needed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundMobilePhone.class)
				.putExtra("openId", "9D3B7E21C0A44F5E8B6C2D1A7F0E3B95").putExtra("nickname", "小李").putExtra("type", "qq");
		BoundMobilePhone screen = Robolectric.buildActivity(BoundMobilePhone.class, intent).setup().get();
		click(screen, R.id.btn_get_verification_code);

		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// With an empty number, no code request is made: the button stays enabled and no member is
		// created for the openId.
		assertTrue(screen.findViewById(R.id.btn_get_verification_code).isEnabled());
		assertNull(server.openLoginMember("qq", "9D3B7E21C0A44F5E8B6C2D1A7F0E3B95"));
	}

	@Test
	public void resetsAForgottenPasswordAndLogsInWithTheNewOne() {
		MainActivity main = memberTab();
		main.findViewById(R.id.login_ckb_forget_password).performClick();
		// The forgot-password checkbox starts ForgetPasswordActivity with a plain startActivity.
		Intent open = shadowOf(main).getNextStartedActivity();
		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
		String code = requestCode(screen, R.id.edt_mobile, R.id.activity_forget_password_btn_verification_code, "13800000002");
		type(screen, R.id.edt_password, "lisi2024");
		type(screen, R.id.activity_forget_password_edt_verification_code, code);
		click(screen, R.id.activity_forget_password_btn_commit);

		assertEquals("密码设置成功，请用新密码登录", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The server keeps the MD5 digest of the new password.
		assertEquals(MD5Util.md5Encode("lisi2024"), server.member("13800000002").password);
		// The same MainActivity is still on the login form, so the new password is tried there.
		logIn(main, "13800000002", "lisi2024");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", server.memberOfToken(prefs.getString("token", null)).nickname);
	}

	@Test
	public void wrongCodeIsRefusedAndThePasswordStays() {
		// Built without an intent; the reset screen needs no extras.
		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		String code = requestCode(screen, R.id.edt_mobile, R.id.activity_forget_password_btn_verification_code, "13800000009");
		type(screen, R.id.edt_password, "staff999");
		// Picks a code that always differs from the real one: if the real code is "000000",
		// "111111" is sent, and otherwise "000000".
		type(screen, R.id.activity_forget_password_edt_verification_code, code.equals("000000") ? "111111" : "000000");
		click(screen, R.id.activity_forget_password_btn_commit);

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The seed password's digest is unchanged.
		assertEquals(MD5Util.md5Encode("888888"), server.member("13800000009").password);
	}
}
