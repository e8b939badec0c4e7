/*
 * Stand-in for the mall backend, which can't be had: the member data endpoint of
 * the mall server replacement: balances, bound card and photo of the logged-in member.
 */
package mallserver;

import com.google.gson.JsonObject;

class MemberInfo {
	private final MallServer server;

	MemberInfo(MallServer server) {
		this.server = server;
		server.on("/api/memberManager/member/mdDbMemberInfo/getOutJson.vhtml", this::memberData);
	}

	/** Card number ("" when none is bound), card level, east coins, points and photo. */
	private JsonObject memberData(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Balance b = server.data.balanceOf(m.id);
		Card c = server.data.cardOf(m.id);
		JsonObject data = new JsonObject();
		data.addProperty("id", String.valueOf(m.id));
		data.addProperty("userId", String.valueOf(m.id));
		data.addProperty("eastCoin", String.valueOf(b.eastCoin));
		data.addProperty("realName", c == null ? "" : c.realName);
		data.addProperty("loginName", m.loginName);
		data.addProperty("idcard", c == null ? "" : c.identificationNo);
		data.addProperty("sex", m.sex);
		data.addProperty("address", c == null ? "" : c.address);
		data.addProperty("available", c == null ? "0" : "1");
		data.addProperty("cardNo", c == null ? "" : c.cardNo);
		data.addProperty("cardVip", c == null ? "" : c.cardVip);
		data.addProperty("photo", m.photo == null ? "" : m.photo);
		data.addProperty("integral", b.integral);
		data.addProperty("voucherAmount", b.voucherAmount);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}
}
