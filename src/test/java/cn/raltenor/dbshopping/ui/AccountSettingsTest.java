/*
 * Drives the member settings screens under Robolectric against a local mall server, and checks
 * both what the screens show and what the server stores. Each test logs a seed member in and opens
 * MemberSettingActivity or one of its child screens. It fills fields, presses commit, and waits
 * for the screen to finish before handing control back to the parent screen with back. The server
 * and the "config" preferences are kept in fields set in start, and the server is stopped after
 * every test. Assertions read the server's member record, the latest toast, those preferences and
 * the result code the settings screen sets.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.back;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import mallserver.MallServer;
import mallserver.Member;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.util.MD5Util;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	/**
	 * Handle returned by Screens.server(); tests read member records and SMS codes from it, and
	 * stop ends it after each test.
	 */
	private MallServer server;
	/**
	 * The app's "config" preferences opened with mode 0 (private); the password test seeds
	 * "MD5Password" here, and the password and logout tests read "isLogin" and "token" from it.
	 */
	private SharedPreferences prefs;

	@Before
	public void start() {
		server = server();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	/** These tests change seed members: the next test gets a server with fresh data. */
	@After
	public void stop() {
		server.stop();
	}

	/** The settings screen as the member tab opens it, once its member data has come. */
	private MemberSettingActivity settings() {
		MemberSettingActivity settings = Robolectric.buildActivity(MemberSettingActivity.class).setup().get();
		// The member number text stays empty until the member data has arrived, so waiting on its
		// length keeps later asserts from reading the layout's initial text.
		Wait.until(() -> text(settings, R.id.activity_member_setting_txt_member_number).length() > 0);
		return settings;
	}

	@Test
	public void changesNicknameMobileAndSex() {
		Members.logIn("13800000002");
		MemberSettingActivity settings = settings();
		assertEquals("未绑定", text(settings, R.id.activity_member_setting_txt_member_number));
		assertEquals("东币：35", text(settings, R.id.txt_my_east_coin));
		AmendPersonDataActivity data = open(settings, R.id.activity_member_setting_lla_amend_person_data, AmendPersonDataActivity.class);
		Wait.until(() -> text(data, R.id.txt_nickname).equals("李四"));
		assertEquals("女", text(data, R.id.txt_sex));

		AmendNickNameActivity nick = open(data, R.id.activity_amend_person_data_lla_nick_name, AmendNickNameActivity.class);
		type(nick, R.id.activity_amend_nick_name_edt_user_name, "小李");
		nick.findViewById(R.id.activity_amend_nick_name_btn_commit).performClick();
		// Each edit screen is waited on until it finishes, which happens only after the change was
		// accepted; back then returns to the data screen so the next row can be opened from it.
		Wait.until(nick::isFinishing);
		back(data, nick);

		AmendMobileNumberActivity mobile = open(data, R.id.activity_amend_person_data_lla_mobile_phone, AmendMobileNumberActivity.class);
		assertEquals("13800000002", text(mobile, R.id.activity_amend_mobile_number_edt_mobile_number));
		type(mobile, R.id.activity_amend_mobile_number_edt_mobile_number, "13900000077");
		// Asking for a code makes the server record one for the new number; lastSmsCode reads it
		// back so the test can type it without a phone.
		click(mobile, R.id.activity_amend_mobile_number_btn_verification_code);
		type(mobile, R.id.activity_amend_mobile_number_edt_verification_code, server.lastSmsCode("13900000077"));
		mobile.findViewById(R.id.activity_amend_mobile_number_btn_commit).performClick();
		Wait.until(mobile::isFinishing);
		back(data, mobile);

		AmendSexActivity sex = open(data, R.id.activity_amend_person_data_lla_sex, AmendSexActivity.class);
		assertTrue(((RadioButton) sex.findViewById(R.id.activity_amend_sex_rbt_women)).isChecked());
		sex.findViewById(R.id.activity_amend_sex_rbt_men).performClick();
		sex.findViewById(R.id.activity_amend_sex_name_btn_commit).performClick();
		Wait.until(sex::isFinishing);
		back(data, sex);

		assertEquals("小李", text(data, R.id.txt_nickname));
		assertEquals("13900000077", text(data, R.id.txt_mobile));
		assertEquals("男", text(data, R.id.txt_sex));
		// The member is looked up by the new number 13900000077, so finding it also proves the
		// mobile change reached the server; the sex choice 男 is stored as "1".
		Member m = server.member("13900000077");
		assertEquals("小李", m.nickname);
		assertEquals("1", m.sex);
	}

	@Test
	public void emptyNicknameIsNotSent() {
		Members.logIn("13800000002");
		// Built directly with a "nickName" extra rather than through the data screen, so no server
		// round trip is needed to open it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmendNickNameActivity.class).putExtra("nickName", "李四");
		AmendNickNameActivity nick = Robolectric.buildActivity(AmendNickNameActivity.class, intent).setup().get();
		// With an empty field the commit must stop before any request: the toast shows, the screen
		// stays open and the server still holds 李四.
		type(nick, R.id.activity_amend_nick_name_edt_user_name, "");
		nick.findViewById(R.id.activity_amend_nick_name_btn_commit).performClick();

		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(nick.isFinishing());
		assertEquals("李四", server.member("13800000002").nickname);
	}

	@Test
	public void newPasswordReplacesTheOldOne() {
		Members.logIn("13800000001");
		// Seeds the hash a login would leave, so the preferences look as they would after a real
		// login of this member.
		prefs.edit().putString("MD5Password", MD5Util.md5Encode("123456")).commit();
		MemberSettingActivity settings = settings();
		AmendLoginPasswordActivity password = open(settings, R.id.activity_member_setting_lla_amend_login_password, AmendLoginPasswordActivity.class);
		// the server checks the current password as typed, not the one stored at login
		type(password, R.id.activity_amend_login_password_edt_current_password, "654321");
		type(password, R.id.activity_amend_login_password_edt_new_password, "abc12345");
		type(password, R.id.activity_amend_login_password_edt_confirm_new_password, "abc12345");
		password.findViewById(R.id.activity_amend_login_password_btn_commit).performClick();
		// The server rejects 654321, so the error toast shows, the screen stays open and the
		// stored hash is still that of 123456.
		Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(password.isFinishing());
		assertEquals(MD5Util.md5Encode("123456"), server.member("13800000001").password);

		// Only the current password is retyped; the new and confirm fields still hold abc12345
		// from the first attempt.
		type(password, R.id.activity_amend_login_password_edt_current_password, "123456");
		password.findViewById(R.id.activity_amend_login_password_btn_commit).performClick();
		Wait.until(password::isFinishing);
		back(settings, password);

		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// The default is true, so this passes only if isLogin was stored as false, not merely
		// removed.
		assertFalse(prefs.getBoolean("isLogin", true));
		// After a password change the settings screen ends with RESULT_OK, the same result the
		// logout test expects.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(MD5Util.md5Encode("abc12345"), server.member("13800000001").password);
	}

	@Test
	public void logOutEndsTheSession() throws Exception {
		// logIn returns the session token, kept so the server can be asked about it after logout.
		String token = Members.logIn("13800000001");
		MemberSettingActivity settings = settings();
		ExitAccountDialogActivity exit = open(settings, R.id.lla_exit_account, ExitAccountDialogActivity.class);
		exit.findViewById(R.id.btn_confirm).performClick();
		Wait.until(exit::isFinishing);
		back(settings, exit);

		assertFalse(prefs.getBoolean("isLogin", true));
		assertFalse(prefs.contains("token"));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// Queries the info endpoint directly with the old token; "unlogin":true in the reply shows
		// the server itself ended the session, not just the app's preferences.
		try (InputStream in = new URL("http://127.0.0.1:8080/api/info/getInfo.vhtml?token=" + token).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"unlogin\":true"));
		}
	}

	@Test
	public void userNameScreenOpens() {
		// Opened with no login and no extras; pressing commit only shows the toast "提交", which is
		// all this test checks.
		AmendUserNameActivity screen = Robolectric.buildActivity(AmendUserNameActivity.class).setup().get();
		screen.findViewById(R.id.activity_amend_user_name_btn_commit).performClick();
		assertEquals("提交", ShadowToast.getTextOfLatestToast());
	}
}
