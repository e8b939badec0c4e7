/*
 * Stand-in for the mall backend, which can't be had: the member's app settings endpoints
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;

class AppUserSetups {
	private final MallServer server;

	AppUserSetups(MallServer server) {
		this.server = server;
		server.on("/api/userAppSetup/mdDbAppUserSetup/getOutJson.vhtml", this::get);
		server.on("/api/userAppSetup/mdDbAppUserSetup/updateOutJson.vhtml", this::update);
	}

	/** The member's settings, ids as text. */
	private JsonObject get(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		AppUserSetup setup = of(server.data, m.id);
		JsonObject data = new JsonObject();
		data.addProperty("id", String.valueOf(setup.id));
		data.addProperty("userId", String.valueOf(setup.userId));
		data.addProperty("activityAcceptable", setup.activityAcceptable);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** The member's settings; a member without a row gets one that receives pushes. */
	static AppUserSetup of(MallData data, int memberId) {
		int max = 0;
		for (AppUserSetup a : data.appUserSetups) {
			if (a.userId == memberId) return a;
			max = Math.max(max, a.id);
		}
		AppUserSetup a = new AppUserSetup();
		a.id = max + 1;
		a.userId = memberId;
		a.activityAcceptable = "1";
		data.appUserSetups.add(a);
		return a;
	}

	/** No token; the row is named by its id and the member's id that mdDbAppUserSetup/getOutJson.vhtml gave. */
	private JsonObject update(Request req) {
		String flag = req.param("activityAcceptable");
		if (!"1".equals(flag) && !"2".equals(flag)) return MallServer.reply(false, "设置值有误");
		for (AppUserSetup setup : server.data.appUserSetups) {
			if (String.valueOf(setup.id).equals(req.param("id")) && String.valueOf(setup.userId).equals(req.param("userId"))) {
				setup.activityAcceptable = flag;
				JsonObject reply = MallServer.reply(true, "设置成功");
				reply.add("data", new JsonObject());
				return reply;
			}
		}
		return MallServer.reply(false, "设置不存在");
	}
}
