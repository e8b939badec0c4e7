/*
 * Stand-in for the mall backend, which can't be had: staff QR verification
 * of the mall server replacement: whether a member may scan, and the scans of gift
 * pick-up codes, sign-up tickets and lottery prizes, each good once.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Verifications {
	private final MallServer server;

	Verifications(MallServer server) {
		this.server = server;
		server.on("/api/info/hasPermission.vhtml", this::permission);
		server.on("/api/informationActivities/memberActivities/mdDbMemberJoinActivity/validateQcode.vhtml", req -> ticket(req, false));
		server.on("/api/informationActivities/themeInvitation/mdDbMemberJoinInvite/validateQcode.vhtml", req -> ticket(req, true));
		server.on("/api/drawgameManager/drawgameRecord/mdDbDrawgameRecord/validateQcode.vhtml", this::prize);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/validateQcode.vhtml", this::pickUp);
	}

	/** Answers data.hasPermission, "true" for staff who may verify QR codes. */
	private JsonObject permission(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		JsonObject data = new JsonObject();
		data.addProperty("hasPermission", String.valueOf(m.hasPermission));
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * Checks a member activity (or theme invitation) ticket at storeId (any store when
	 * not sent) and marks it used; mo holds the member, the time of use and the campaign's name.
	 */
	private JsonObject ticket(Request req, boolean invite) {
		String code = req.param("qrCode");
		Enrolment e = null;
		for (Enrolment join : Enrolments.joins(server.data, invite)) {
			if (code != null && code.equals(join.qrCode)) e = join;
		}
		if (e == null) return refused("无效的二维码");
		String storeId = req.param("storeId");
		if (storeId != null && !storeId.equals(String.valueOf(e.storeId))) return refused("该二维码不是本门店的凭证");
		if (e.used) return refused("该二维码已使用");
		String name, end;
		if (invite) {
			Invitation i = Enrolments.invitation(server.data, e.campaignId);
			name = i.title;
			end = i.activityEndtime;
		} else {
			MemberActivity a = Enrolments.activity(server.data, e.campaignId);
			name = a.actName;
			end = a.actEndtime;
		}
		if (end.compareTo(Enrolments.today()) < 0) return refused(invite ? "该邀约已结束" : "该活动已结束");
		e.used = true;
		JsonObject mo = holder(e.memberId);
		mo.addProperty("usedDate", String.valueOf(System.currentTimeMillis()));
		mo.addProperty(invite ? "inviteName" : "actName", name);
		return verified(mo);
	}

	/**
	 * Checks the QR code of a lottery prize within its days to collect and marks it
	 * collected; mo holds the prize's image (full URL) and text, the winner, the time of the spin
	 * and the game's title as the prize's name.
	 */
	private JsonObject prize(Request req) {
		String code = req.param("qrCode");
		DrawRecord r = null;
		for (DrawRecord record : server.data.drawRecords) {
			if (record.awardable && code != null && code.equals(record.prizeQrcode)) r = record;
		}
		if (r == null) return refused("无效的二维码");
		if (r.useable) return refused("该奖品已兑换");
		long won = time(r.createDate);
		Calendar deadline = Calendar.getInstance();
		deadline.setTimeInMillis(time(r.prizeTime + " 00:00:00"));
		deadline.add(Calendar.DAY_OF_MONTH, Integer.parseInt(r.changeDeadline) + 1);
		if (System.currentTimeMillis() >= deadline.getTimeInMillis()) return refused("该奖品已过兑换期限");
		String game = "";
		for (Drawgame g : server.data.drawgames) {
			if (g.id == r.drawgameId) game = g.title;
		}
		r.useable = true;
		JsonObject mo = holder(r.memberId);
		mo.addProperty("img", "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/static/" + r.prizeAvatorAbsolute);
		mo.addProperty("awardDecript", r.prizeMsgDialog);
		mo.addProperty("awardTime", String.valueOf(won));
		mo.addProperty("awardName", game);
		return verified(mo);
	}

	/**
	 * Hands out the gifts of a pick-up order that wait at storeId (at every store when not
	 * sent); the order is finished once none is left. mo is the order with the member's loginName,
	 * mobile and card number, its orderItems the gifts handed out now.
	 */
	private JsonObject pickUp(Request req) {
		String code = req.param("qrCode");
		GiftOrder o = null;
		for (GiftOrder order : server.data.giftOrders) {
			if (code != null && code.equals(order.codeValidate)) o = order;
		}
		if (o == null || !"1".equals(o.shippingWay)) return refused("无效的提货码");
		if ("4".equals(o.orderStatus)) return refused("该订单已关闭");
		if (!"true".equals(o.codeUsable)) return refused("该提货码已使用");
		String storeId = req.param("storeId");
		List<GiftOrder.Item> handed = new ArrayList<>();
		boolean left = false;
		for (GiftOrder.Item i : o.orderItems) {
			if (!"true".equals(i.takeable)) continue;
			if (storeId == null || storeId.equals(String.valueOf(i.storeId))) handed.add(i);
			else left = true;
		}
		if (handed.isEmpty()) return refused("该订单的礼品不在本门店提取");
		for (GiftOrder.Item i : handed) i.takeable = "false";
		if (!left) {
			o.orderStatus = "3";
			o.codeUsable = "false";
		}
		JsonObject mo = MallServer.GSON.toJsonTree(o).getAsJsonObject();
		mo.add("orderItems", MallServer.GSON.toJsonTree(handed));
		JsonObject member = holder(o.userId);
		mo.add("loginName", member.get("loginName"));
		mo.add("mobile", member.get("mobile"));
		Card card = server.data.cardOf(o.userId);
		mo.addProperty("cardNo", card == null ? "" : card.cardNo);
		return verified(mo);
	}

	/** The loginName and mobile of the member a ticket, prize or order belongs to. */
	private JsonObject holder(int memberId) {
		JsonObject mo = new JsonObject();
		for (Member m : server.data.members) {
			if (m.id == memberId) {
				mo.addProperty("loginName", m.loginName);
				mo.addProperty("mobile", m.mobile);
			}
		}
		return mo;
	}

	private static JsonObject verified(JsonObject mo) {
		JsonObject data = new JsonObject();
		data.addProperty("message", "验证成功");
		data.addProperty("isSuccess", true);
		data.add("mo", mo);
		JsonObject reply = MallServer.reply(true, "验证成功");
		reply.add("data", data);
		return reply;
	}

	/** A code that may not be used: the request went through, data says why not. */
	private static JsonObject refused(String why) {
		JsonObject data = new JsonObject();
		data.addProperty("message", why);
		data.addProperty("isSuccess", false);
		JsonObject reply = MallServer.reply(true, why);
		reply.add("data", data);
		return reply;
	}

	/** yyyy-MM-dd HH:mm:ss as epoch milliseconds. */
	private static long time(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
	}
}
