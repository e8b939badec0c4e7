/*
 * Stand-in for the mall backend, which can't be had: the news article page and its share award,
 * the member activity and theme invitation details, their views and their stores.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CampaignDetails {
	private static final String NEWS = "/api/informationActivities/latestNews/";
	private static final String ACTIVITIES = "/api/informationActivities/memberActivities/";
	private static final String INVITATIONS = "/api/informationActivities/themeInvitation/";
	/** East coins for the first share of an article. */
	static final int SHARE_AWARD = 5;
	private final MallServer server;

	CampaignDetails(MallServer server) {
		this.server = server;
		server.page(NEWS + "mdDbDynamicInfo/getOutJson.vhtml", this::newsPage);
		server.on(NEWS + "mdDbDynamicInfo/getOutJson.vhtml", this::newsDetail);
		server.on(NEWS + "mdDbDynamicinfoShare/saveOutJson.vhtml", this::newsShared);
		server.on(ACTIVITIES + "mdDbMemberActivity/getOutJson.vhtml", this::activityDetail);
		server.on(ACTIVITIES + "mdDbMemberActivity/addView.vhtml", this::activityViewed);
		server.on(ACTIVITIES + "mdDbMemberActivityStore/getStores.vhtml", req -> stores(req, false, "activityId"));
		server.on(INVITATIONS + "mdDbMemberInvite/getOutJson.vhtml", this::invitationDetail);
		server.on(INVITATIONS + "mdDbMemberInvite/addView.vhtml", this::invitationViewed);
		server.on(INVITATIONS + "mdDbMemberInviteRelStore/getStores.vhtml", req -> stores(req, true, "inviteId"));
	}

	/** The shares of the news article recorded so far, oldest first. */
	public static List<NewsShare> sharesOf(MallServer server, int newsId) {
		synchronized (server) {
			List<NewsShare> shares = new ArrayList<>();
			for (NewsShare s : server.data.newsShares) {
				if (s.newsId == newsId) shares.add(s);
			}
			return shares;
		}
	}

	/** How often the news article has been read. */
	public static int viewsOf(MallServer server, int newsId) {
		synchronized (server) {
			return news(server.data, newsId).views;
		}
	}

	/** A WebView's GET: the article as a page; each reading counts a view. */
	private String newsPage(Request req) {
		News n = news(server.data, Enrolments.number(req.param("id")));
		if (n == null) return "<html><head><meta charset=\"utf-8\"></head><body><p>该资讯不存在或已删除</p></body></html>";
		n.views++;
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + html(n.title) + "</title></head><body><h3>" + html(n.title) + "</h3><p>"
				+ html(n.createDate) + " " + html(n.creator) + " 阅读 " + n.views + "</p><p>" + html(n.decript)
				+ "</p></body></html>";
	}

	/** POST: the article's fields. */
	private JsonObject newsDetail(Request req) {
		News n = news(server.data, Enrolments.number(req.param("id")));
		if (n == null) return MallServer.reply(false, "资讯不存在");
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(n));
		return reply;
	}

	/**
	 * Records the member's share of the article (content, shareto, dynamcinfoId); the first
	 * share of each article earns SHARE_AWARD east coins.
	 */
	private JsonObject newsShared(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		News n = news(server.data, Enrolments.number(req.param("dynamcinfoId")));
		if (n == null) return MallServer.reply(false, "资讯不存在");
		boolean first = true;
		for (NewsShare earlier : server.data.newsShares) {
			if (earlier.newsId == n.id && earlier.memberId == m.id) first = false;
		}
		NewsShare s = new NewsShare();
		s.newsId = n.id;
		s.memberId = m.id;
		s.shareto = req.param("shareto") == null ? "" : req.param("shareto");
		s.content = req.param("content") == null ? n.title : req.param("content");
		s.shareDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		s.award = first ? SHARE_AWARD : 0;
		server.data.newsShares.add(s);
		server.data.balanceOf(m.id).eastCoin += s.award;
		return MallServer.reply(true, first ? "分享成功，获得" + SHARE_AWARD + "东币" : "分享成功，该资讯的分享奖励已领取过");
	}

	/**
	 * The member activity (mo, with its dates as yyyy-MM-dd) and the member's ticket:
	 * qRcode, store and gradeType, "" when not signed up or not logged in.
	 */
	private JsonObject activityDetail(Request req) {
		MemberActivity a = Enrolments.activity(server.data, Enrolments.number(req.param("id")));
		if (a == null) return MallServer.reply(false, "活动不存在");
		JsonObject mo = MallServer.GSON.toJsonTree(a).getAsJsonObject();
		mo.addProperty("actStarttimeToStr", a.actStarttime.substring(0, 10));
		mo.addProperty("actEndtimeToStr", a.actEndtime.substring(0, 10));
		JsonObject data = ticket(req, false, a.id);
		data.add("mo", mo);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * The theme invitation (mo, with the address of the member's store, else of storeId, else
	 * of every store it is held in, and full image URLs) and the member's ticket as for a member
	 * activity.
	 */
	private JsonObject invitationDetail(Request req) {
		Invitation i = Enrolments.invitation(server.data, Enrolments.number(req.param("id")));
		if (i == null) return MallServer.reply(false, "邀约不存在");
		String images = "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/static/";
		JsonObject mo = MallServer.GSON.toJsonTree(i).getAsJsonObject();
		mo.addProperty("address", invitationAddress(req, i));
		mo.addProperty("activityStarttimeToStr", i.activityStarttime.substring(0, 10));
		mo.addProperty("activityEndtimeToStr", i.activityEndtime.substring(0, 10));
		mo.addProperty("thumbSavedPath", images + i.thumbSavedPath);
		mo.addProperty("thumbAbsolutePath", images + i.thumbAbsolutePath);
		JsonObject data = ticket(req, true, i.id);
		data.add("mo", mo);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Counts a view of the member activity. */
	private JsonObject activityViewed(Request req) {
		MemberActivity a = Enrolments.activity(server.data, Enrolments.number(req.param("id")));
		if (a == null) return MallServer.reply(false, "活动不存在");
		a.views++;
		return MallServer.reply(true, "查询成功");
	}

	/** Counts a view of the theme invitation; data.address as in the invitation's details. */
	private JsonObject invitationViewed(Request req) {
		Invitation i = Enrolments.invitation(server.data, Enrolments.number(req.param("id")));
		if (i == null) return MallServer.reply(false, "邀约不存在");
		i.views++;
		JsonObject data = new JsonObject();
		data.addProperty("address", invitationAddress(req, i));
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** The stores the campaign is held in and their cities (plain strings). */
	private JsonObject stores(Request req, boolean invite, String idParam) {
		int id = Enrolments.number(req.param(idParam));
		if (Enrolments.campaign(server.data, invite, id) == null) return MallServer.reply(false, invite ? "邀约不存在" : "活动不存在");
		List<Store> stores = Enrolments.storesOf(server.data, invite, id);
		Set<String> cities = new LinkedHashSet<>();
		for (Store s : stores) cities.add(s.city);
		JsonObject data = new JsonObject();
		data.add("stores", MallServer.GSON.toJsonTree(stores));
		JsonArray cityNames = new JsonArray();
		for (String c : cities) cityNames.add(c);
		data.add("cities", cityNames);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** qRcode, store and gradeType of the requesting member's sign-up, "" without one. */
	private JsonObject ticket(Request req, boolean invite, int id) {
		Member m = server.sessions.memberOf(req);
		Enrolment e = m == null ? null : Enrolments.join(server.data, invite, id, m.id);
		Store s = e == null ? null : Enrolments.store(server.data, e.storeId);
		JsonObject data = new JsonObject();
		data.addProperty("qRcode", e == null ? "" : e.qrCode);
		data.addProperty("store", s == null ? "" : s.name);
		data.addProperty("gradeType", e == null ? "" : e.gradeType);
		return data;
	}

	private String invitationAddress(Request req, Invitation i) {
		Member m = server.sessions.memberOf(req);
		Enrolment e = m == null ? null : Enrolments.join(server.data, true, i.id, m.id);
		List<Store> stores = Enrolments.storesOf(server.data, true, i.id);
		Store chosen = Enrolments.store(server.data, e != null ? e.storeId : Enrolments.number(req.param("storeId")));
		if (chosen != null && (e != null || stores.contains(chosen))) return chosen.address;
		List<String> addresses = new ArrayList<>();
		for (Store s : stores) addresses.add(s.address);
		return String.join("；", addresses);
	}

	static News news(MallData d, int id) {
		for (News n : d.news) {
			if (n.id == id) return n;
		}
		return null;
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
