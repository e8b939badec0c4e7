/*
 * Stand-in for the mall backend, which can't be had: the member card endpoints
 * of the mall server replacement: a member claims one of the mall's cards with its card and ID
 * numbers and a code sent to the card's phone, and gives it up with another code.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

class MemberCards {
	private final MallServer server;

	MemberCards(MallServer server) {
		this.server = server;
		server.on("/api/memberManager/card/mdDbBandingCard/getOutJson.vhtml", this::card);
		server.on("/api/memberManager/card/mdDbBandingCard/getRandomCode.vhtml", this::bindCode);
		server.on("/api/memberManager/card/mdDbBandingCard/saveOutJson.vhtml", this::bind);
		server.on("/api/memberManager/card/mdDbBandingCard/getUnbindRandomCode.vhtml", this::unbindCode);
		server.on("/api/memberManager/card/mdDbBandingCard/deleteOutJson.vhtml", this::unbind);
	}

	/** Whether the member has a card and, if so, the card and the member's balances. */
	private JsonObject card(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card c = server.data.cardOf(m.id);
		JsonObject data = c == null ? new JsonObject() : cardData(m, c);
		data.addProperty("bind", c != null);
		return reply(true, "查询成功", data);
	}

	/** Takes cardNo and identificationNo of a card no member has claimed; sends a code to the card's phone. */
	private JsonObject bindCode(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card c = claimable(m, req);
		if (c == null) return reply(false, refusal(m, req), null);
		return codeSent(c.mobile);
	}

	/** Takes cardNo, identificationNo and validateCode (the code sent for binding; Cookie JSESSIONID from that request). */
	private JsonObject bind(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card c = claimable(m, req);
		if (c == null) return reply(false, refusal(m, req), null);
		String wrong = server.sms.check(c.mobile, req.sessionIds(), req.param("validateCode"));
		if (wrong != null) return reply(false, wrong, null);
		c.memberId = m.id;
		c.bandingTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		c.deviceImei = req.param("deviceImei");
		// The points on the card become the member's.
		server.data.balanceOf(m.id).integral += c.integral;
		c.integral = 0;
		return reply(true, "会员卡认领成功", cardData(m, c));
	}

	/** Takes cardNo of the member's card; sends a code to the card's phone. */
	private JsonObject unbindCode(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card c = server.data.cardOf(m.id);
		if (c == null || !c.cardNo.equals(req.param("cardNo"))) return reply(false, "您没有认领该会员卡", null);
		return codeSent(phone(m, c));
	}

	/** Takes validateCode, the code sent for unbinding (Cookie JSESSIONID from that request); the card can be claimed again. */
	private JsonObject unbind(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card c = server.data.cardOf(m.id);
		if (c == null) return reply(false, "您还没有认领会员卡", null);
		String wrong = server.sms.check(phone(m, c), req.sessionIds(), req.param("validateCode"));
		if (wrong != null) return reply(false, wrong, null);
		c.mobile = phone(m, c);
		c.memberId = 0;
		c.bandingTime = null;
		c.deviceImei = null;
		return reply(true, "会员卡已取消认领", null);
	}

	/** The unclaimed card with the request's cardNo and identificationNo, while the member has none. */
	private Card claimable(Member m, Request req) {
		if (server.data.cardOf(m.id) != null) return null;
		for (Card c : server.data.cards) {
			if (c.memberId == 0 && c.cardNo.equals(req.param("cardNo"))
					&& c.identificationNo.equals(req.param("identificationNo"))) return c;
		}
		return null;
	}

	/** Why claimable found no card. */
	private String refusal(Member m, Request req) {
		if (server.data.cardOf(m.id) != null) return "您已认领会员卡，请先取消认领";
		for (Card c : server.data.cards) {
			if (c.cardNo.equals(req.param("cardNo")) && c.identificationNo.equals(req.param("identificationNo"))) {
				return "该会员卡已被认领";
			}
		}
		return "会员卡号与身份证号不匹配";
	}

	/** The phone of a bound card: the one it was issued with, else its member's. */
	private static String phone(Member m, Card c) {
		return c.mobile != null ? c.mobile : m.mobile;
	}

	private JsonObject codeSent(String mobile) {
		JsonObject data = new JsonObject();
		data.addProperty("mobile", mobile);
		data.addProperty("sessionId", server.sms.send(mobile));
		return reply(true, "验证码已发送至会员卡预留手机", data);
	}

	/** memberInfo (the member's balances) and cardInfo of the card and bind replies. */
	private JsonObject cardData(Member m, Card c) {
		Balance b = server.data.balanceOf(m.id);
		JsonObject member = new JsonObject();
		member.addProperty("eastCoin", String.valueOf(b.eastCoin));
		member.addProperty("integral", b.integral);
		member.addProperty("voucherAmount", b.voucherAmount);
		String time = c.bandingTime == null ? "" : c.bandingTime;
		JsonObject card = new JsonObject();
		card.addProperty("id", String.valueOf(server.data.cards.indexOf(c) + 1));
		card.addProperty("cndr", c.cardNo);
		card.addProperty("cardNo", c.cardNo);
		card.addProperty("gradeType", c.cardVip);
		card.addProperty("userId", String.valueOf(m.id));
		card.addProperty("twoDimensionCode", c.cardNo);
		card.addProperty("bandingTime", time);
		card.addProperty("deviceImei", c.deviceImei == null ? "" : c.deviceImei);
		card.addProperty("deviceType", "1");
		card.addProperty("moble", phone(m, c));
		card.addProperty("identificationNo", c.identificationNo);
		card.addProperty("bandingTimeToStr", time.isEmpty() ? "" : time.substring(0, 10));
		JsonObject data = new JsonObject();
		data.add("memberInfo", member);
		data.add("cardInfo", card);
		return data;
	}

	/** The card, bind and unbind replies must say whether the login is lost, even when it is not. */
	private static JsonObject reply(boolean success, String message, JsonObject data) {
		JsonObject o = MallServer.reply(success, message);
		o.addProperty("unlogin", false);
		if (data != null) o.add("data", data);
		return o;
	}
}
