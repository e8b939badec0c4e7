package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.click;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.text;
import static cn.raltenor.dbshopping.Screens.type;

import android.content.Intent;
import android.webkit.WebView;
import java.util.List;
import mallserver.Feedback;
import mallserver.MallServer;
import mallserver.MoreTab;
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

/** The More tab's rows open these screens with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private MallServer server;

	@Before
	public void setUp() {
		// Unlike the other test classes, this one has no @After stop, so every test here uses the
		// server as the helper gives it.
		server = server();
	}

	@Test
	public void hotlineShowsAndKeepsTheServersNumberAndDialsIt() {
		ServiceTelActivity tel = Robolectric.buildActivity(ServiceTelActivity.class).setup().get();
		// The number arrives from the server asynchronously, so the test waits for it before
		// checking the preferences copy.
		Wait.until(() -> "0591-87650000".equals(text(tel, R.id.txt_tel_number)));
		assertEquals("服务时间：每天 9:00-21:00", text(tel, R.id.txt_service_date));
		assertEquals("0591-87650000", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getString("dongbai_serviceTel", null));
		tel.findViewById(R.id.lla_service_tel).performClick();
		Intent call = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial intent drops the hyphen: "0591-87650000" becomes "tel:059187650000".
		assertEquals("tel:059187650000", call.getDataString());

		// the copyright notes, from the same settings
		CopyrightExplainActivity copyright = Robolectric.buildActivity(CopyrightExplainActivity.class).setup().get();
		// The address text stays empty until the settings reply is shown.
		Wait.until(() -> text(copyright, R.id.txt_company_net_address).length() > 0);
		assertEquals("技术支持：会员服务中心信息部", text(copyright, R.id.txt_company_technology).trim());
		copyright.findViewById(R.id.txt_company_net_address).performClick();
		assertEquals("http://wap.mall.example:8080", shadowOf(copyright).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedbackIsKeptByTheServerAndEmptyContentIsRefused() {
		Members.logIn("13800000002");
		UserFeedbackActivity screen = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
		int before = MoreTab.feedbacks(server).size();
		type(screen, R.id.edt_mobile_number, "13800000002");
		// Empty content is refused as soon as the click happens. The stored feedback count stays
		// at its earlier value, so nothing reached the server.
		screen.findViewById(R.id.btn_commit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, MoreTab.feedbacks(server).size());

		type(screen, R.id.edt_user_feedback, "希望增加夜间停车优惠。");
		// This submit has content, so it goes to the server and its success toast is awaited.
		click(screen, R.id.btn_commit);
		assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		List<Feedback> kept = MoreTab.feedbacks(server);
		assertEquals(before + 1, kept.size());
		// The new feedback is appended at index before. It carries member id 2, the seed id of
		// this login, together with the typed content and phone.
		assertEquals(2, kept.get(before).memberId);
		assertEquals("希望增加夜间停车优惠。", kept.get(before).content);
		assertEquals("13800000002", kept.get(before).telephone);
	}

	@Test
	public void helpLoadsTheFirstHelpPage() {
		HelpExplainActivity help = Robolectric.buildActivity(HelpExplainActivity.class).setup().get();
		WebView page = (WebView) help.findViewById(R.id.standardwv);
		// The page URL is loaded asynchronously, so the test waits until the WebView shadow has
		// recorded one.
		Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("http://shop.example:8080/static/help.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheVersionNameAndWifiItsInstructions() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本：1.0", text(about, R.id.txt_version));
		MyWifiSettingActivity wifi = Robolectric.buildActivity(MyWifiSettingActivity.class).setup().get();
		assertEquals("免费WiFi", text(wifi, R.id.main_header_title));
	}
}
