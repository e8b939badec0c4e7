/*
 * Tests the news article screen: the URL it loads into its WebView, the server's view count, and
 * the share flow with its east coin award. open builds the screen with the extras a news row of
 * the campaign tab passes. Shares are made through the share helper by platform index: index 0 is
 * recorded as 微信好友, and index 4 starts an SMS intent. Share records and views are counted before
 * and after, so the seed counts do not matter.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.server;
import static cn.raltenor.dbshopping.Screens.share;
import static cn.raltenor.dbshopping.Screens.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import mallserver.CampaignDetails;
import mallserver.MallServer;
import mallserver.NewsShare;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;

@RunWith(RobolectricTestRunner.class)
public class CampaignNewsDetailWebViewActivityTest {
	private MallServer server;

	@Before
	public void setUp() {
		server = server();
	}

	/** The article page as a news row of the campaign tab opens it. */
	private CampaignNewsDetailWebViewActivity open(String id, String title) {
		Intent intent = new Intent().putExtra("id", id).putExtra("activity_title", "资讯详情")
				.putExtra("shared_title", title);
		return Robolectric.buildActivity(CampaignNewsDetailWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheArticlePageAndTheFirstShareEarnsEastCoins() throws Exception {
		Members.logIn("13800000001");
		CampaignNewsDetailWebViewActivity page = open("2", "冬季新品发布会圆满落幕");
		// Robolectric's WebView fetches nothing, so only the URL it was told to load can be read
		// from it.
		String url = shadowOf((WebView) page.findViewById(R.id.standardwv)).getLastLoadedUrl();
		assertEquals("http://wap.mall.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml?id=2", url);
		int views = CampaignDetails.viewsOf(server, 2);
		// The view is counted when the page is fetched from the server, so it is fetched here,
		// between the two reads of the count.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>冬季新品发布会圆满落幕</h3>"));
		}
		assertEquals(views + 1, CampaignDetails.viewsOf(server, 2));

		int shares = CampaignDetails.sharesOf(server, 2).size();
		share(page, 0);
		waitForToast("分享成功，获得5东币");

		// The last entry of getSharedPosts is the share just made.
		UMServiceFactory.SharedPost post = UMServiceFactory.getSharedPosts().get(UMServiceFactory.getSharedPosts().size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, post.platform);
		assertEquals("冬季新品发布会圆满落幕", post.title);
		List<NewsShare> recorded = CampaignDetails.sharesOf(server, 2);
		assertEquals(shares + 1, recorded.size());
		// The new record sits at the index equal to the count before the share.
		assertEquals("微信好友", recorded.get(shares).shareto);
		assertEquals(server.member("13800000001").id, recorded.get(shares).memberId);
		assertEquals(5, recorded.get(shares).award);
	}

	@Test
	public void anSmsShareWhileLoggedOutEarnsNothing() {
		// No member is logged in here.
		CampaignNewsDetailWebViewActivity page = open("3", "会员日积分双倍活动开启");
		int shares = CampaignDetails.sharesOf(server, 3).size();
		share(page, 4);
		// Share index 4 starts an SMS screen for a result; its body is the article title, the
		// screen title and the page URL, separated by spaces.
		Intent sms = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("会员日积分双倍活动开启 资讯详情 http://wap.mall.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml?id=3",
				sms.getStringExtra("sms_body"));

		// RESULT_OK stands for a sent message; the screen then asks for a login and the server
		// records no share.
		shadowOf(page).receiveResult(sms, Activity.RESULT_OK, null);
		// waitForToast with no text waits for any toast to appear.
		waitForToast();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(shares, CampaignDetails.sharesOf(server, 3).size());
	}
}
