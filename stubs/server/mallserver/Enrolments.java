/*
 * Stand-in for the mall backend, which can't be had: sign-up to member activities and theme
 * invitations with their QR tickets.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Enrolments {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String ACTIVITIES = "/api/informationActivities/memberActivities/";
	private static final String INVITATIONS = "/api/informationActivities/themeInvitation/";
	private final MallServer server;

	Enrolments(MallServer server) {
		this.server = server;
		server.on(ACTIVITIES + "mdDbMemberActivity/isSininUp.vhtml", req -> enrolled(req, false, "activityId"));
		server.on(ACTIVITIES + "mdDbMemberActivity/canInjoin.vhtml", req -> canJoin(req, false));
		server.on(ACTIVITIES + "mdDbMemberJoinActivity/saveOutJson.vhtml", req -> join(req, false, "activityId"));
		server.on(ACTIVITIES + "mdDbMemberActivity/myActivity.vhtml", req -> mine(req, false));
		server.on(INVITATIONS + "mdDbMemberInvite/isSininUp.vhtml", req -> enrolled(req, true, "inviteId"));
		server.on(INVITATIONS + "mdDbMemberInvite/canInjoin.vhtml", req -> canJoin(req, true));
		server.on(INVITATIONS + "mdDbMemberJoinInvite/saveOutJson.vhtml", req -> join(req, true, "inviteId"));
		server.on(INVITATIONS + "mdDbMemberInvite/myInvite.vhtml", req -> mine(req, true));
	}

	/** The member's sign-ups to theme invitations (invite) or member activities, oldest first. */
	public static List<Enrolment> of(MallServer server, String mobile, boolean invite) {
		synchronized (server) {
			List<Enrolment> mine = new ArrayList<>();
			for (Enrolment e : joins(server.data, invite)) {
				if (e.memberId == server.member(mobile).id) mine.add(e);
			}
			return mine;
		}
	}

	/** Answers in data whether the member has signed up already. */
	private JsonObject enrolled(Request req, boolean invite, String idParam) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.addProperty("data", join(server.data, invite, number(req.param(idParam)), m.id) != null);
		return reply;
	}

	/** Takes id; answers data.canInjoin and, when false, data.message saying why not. */
	private JsonObject canJoin(Request req, boolean invite) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		int id = number(req.param("id"));
		if (campaign(server.data, invite, id) == null) return MallServer.reply(false, invite ? "邀约不存在" : "活动不存在");
		String refusal = refusal(m, invite, id);
		JsonObject data = new JsonObject();
		data.addProperty("canInjoin", refusal == null);
		data.addProperty("message", refusal == null ? "可以报名" : refusal);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Signs the member up at storeId and hands out the ticket. */
	private JsonObject join(Request req, boolean invite, String idParam) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		int id = number(req.param(idParam));
		Object campaign = campaign(server.data, invite, id);
		if (campaign == null) return MallServer.reply(false, invite ? "邀约不存在" : "活动不存在");
		String refusal = refusal(m, invite, id);
		if (refusal != null) return MallServer.reply(false, refusal);
		Store store = store(server.data, number(req.param("storeId")));
		if (store == null) return MallServer.reply(false, "请选择门店");
		if (!storesOf(server.data, invite, id).contains(store)) return MallServer.reply(false, "所选门店不举办该活动，请重新选择门店");
		Enrolment e = new Enrolment();
		e.campaignId = id;
		e.memberId = m.id;
		e.storeId = store.id;
		e.qrCode = String.format("%s%03d%05d%06d", invite ? "YY" : "HD", id, m.id, RANDOM.nextInt(1000000));
		e.gradeType = cardGrade(server.data, m);
		e.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		joins(server.data, invite).add(e);
		JsonObject data = new JsonObject();
		if (invite) {
			Invitation i = (Invitation) campaign;
			i.attendNum++;
			data.addProperty("inviteStarttime", i.activityStarttime);
			data.addProperty("inviteEndtime", i.activityEndtime);
		} else {
			MemberActivity a = (MemberActivity) campaign;
			a.attendNum++;
			data.addProperty("actStarttime", a.actStarttime);
			data.addProperty("actEndtime", a.actEndtime);
			data.addProperty("actAddress", a.actAddress);
		}
		data.addProperty("qrCode", e.qrCode);
		data.addProperty("store", store.name);
		data.addProperty("gradeType", e.gradeType);
		JsonObject reply = MallServer.reply(true, "报名成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * The campaigns the member signed up to, newest sign-up first, paged, each with
	 * avileable (not over yet) and useable (ticket used).
	 */
	private JsonObject mine(Request req, boolean invite) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<Enrolment> mine = new ArrayList<>();
		for (Enrolment e : joins(server.data, invite)) {
			if (e.memberId == m.id) mine.add(e);
		}
		mine.sort(Comparator.comparing((Enrolment e) -> e.createDate).reversed());
		String today = today();
		List<JsonObject> rows = new ArrayList<>();
		for (Enrolment e : mine) {
			Object campaign = campaign(server.data, invite, e.campaignId);
			JsonObject row = MallServer.GSON.toJsonTree(campaign).getAsJsonObject();
			String end = invite ? ((Invitation) campaign).activityEndtime : ((MemberActivity) campaign).actEndtime;
			row.addProperty("avileable", end.compareTo(today) >= 0);
			row.addProperty("useable", e.used);
			rows.add(row);
		}
		return MallServer.page(req, rows);
	}

	/** Why the member may not sign up to the campaign, or null when they may. */
	private String refusal(Member m, boolean invite, int id) {
		if (join(server.data, invite, id, m.id) != null) return "您已报名，请勿重复报名";
		String cards;
		if (invite) {
			Invitation i = invitation(server.data, id);
			if (!i.inviteResult) return "该邀约已结束";
			if (!i.signinResult) return "该邀约尚未开放报名";
			cards = i.attendCardTypeSel;
		} else {
			MemberActivity a = activity(server.data, id);
			if (!a.actResult) return "该活动已结束";
			if (!a.signinResult) return "该活动尚未开放报名";
			if (a.attendNum >= a.maxAttendNum) return "报名人数已满";
			cards = a.attendCardTypeSel;
		}
		List<String> grades = Arrays.asList(cards == null ? new String[0] : cards.split(","));
		if (grades.isEmpty() || grades.contains("-1") || grades.contains("0") || grades.contains("")) return null;
		if (cardGrade(server.data, m).isEmpty()) return "仅限持卡会员报名，请先绑定会员卡";
		if (!grades.contains(cardGrade(server.data, m))) return "您的会员卡等级不在报名范围内";
		return null;
	}

	/** The grade (cardVip) of the member's bound card, "" without one. */
	static String cardGrade(MallData d, Member m) {
		Card c = d.cardOf(m.id);
		return c == null ? "" : c.cardVip;
	}

	static List<Enrolment> joins(MallData d, boolean invite) {
		return invite ? d.invitationJoins : d.activityJoins;
	}

	/** The member's sign-up to the campaign, or null. */
	static Enrolment join(MallData d, boolean invite, int id, int memberId) {
		for (Enrolment e : joins(d, invite)) {
			if (e.campaignId == id && e.memberId == memberId) return e;
		}
		return null;
	}

	static Object campaign(MallData d, boolean invite, int id) {
		return invite ? invitation(d, id) : activity(d, id);
	}

	static MemberActivity activity(MallData d, int id) {
		for (MemberActivity a : d.memberActivities) {
			if (a.id == id) return a;
		}
		return null;
	}

	static Invitation invitation(MallData d, int id) {
		for (Invitation i : d.invitations) {
			if (i.id == id) return i;
		}
		return null;
	}

	static Store store(MallData d, int id) {
		for (Store s : d.stores) {
			if (s.id == id) return s;
		}
		return null;
	}

	/** The stores the campaign is held in, in data order. */
	static List<Store> storesOf(MallData d, boolean invite, int id) {
		List<Store> stores = new ArrayList<>();
		for (StoreLink link : invite ? d.invitationStores : d.activityStores) {
			if (link.campaignId != id) continue;
			for (Store s : d.stores) {
				if (link.storeIds.contains(s.id)) stores.add(s);
			}
		}
		return stores;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The number in a parameter, or 0. */
	static int number(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
