/*
 * Stand-in for the mall backend, which can't be had: the shipping address endpoints
 * of the mall server replacement: one address a member, the one home deliveries go to.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Addresses {
	private final MallServer server;

	Addresses(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/address/mdDbShoppingAddress/getOutJson.vhtml", this::get);
		server.on("/api/integralGiftSystem/address/mdDbShoppingAddress/saveOutJson.vhtml", this::save);
	}

	/** The address of the member with this mobile, or null. */
	public static Address of(MallServer server, String mobile) {
		synchronized (server) {
			return addressOf(server.data, server.member(mobile).id);
		}
	}

	private static Address addressOf(MallData data, int memberId) {
		for (Address a : data.addresses) {
			if (a.userId == memberId) return a;
		}
		return null;
	}

	/** Answers hasAddress and, if so, the address as mo. */
	private JsonObject get(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Address a = addressOf(server.data, m.id);
		JsonObject data = new JsonObject();
		data.addProperty("hasAddress", a != null);
		if (a != null) data.add("mo", MallServer.GSON.toJsonTree(a));
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Makes the member's address of contactName, contactMobile and contactAddress (and the other parts, kept as sent). */
	private JsonObject save(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		if (req.param("contactName") == null || req.param("contactMobile") == null || req.param("contactAddress") == null) {
			return MallServer.reply(false, "请填写收货人、手机号和详细地址");
		}
		Address a = addressOf(server.data, m.id);
		if (a == null) {
			a = new Address();
			a.id = server.data.addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			a.userId = m.id;
			a.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			server.data.addresses.add(a);
		}
		a.contactName = req.param("contactName");
		a.contactMobile = req.param("contactMobile");
		a.contactAddress = req.param("contactAddress");
		a.contactTel = text(req.param("contactTel"));
		a.contactZipcode = text(req.param("contactZipcode"));
		a.contactCity = text(req.param("contactCity"));
		a.contactProvince = text(req.param("contactProvince"));
		return MallServer.reply(true, "保存成功");
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
