/*
 * Stand-in for the mall backend, which can't be had: the app version endpoint of the
 * mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;

class AppInfo {
	private final MallServer server;

	AppInfo(MallServer server) {
		this.server = server;
		server.on("/api/version/mdDbVersion/getLastVersion.vhtml", this::lastVersion);
	}

	/** The newest version; the app offers an update only when serialNumber is above its versionCode. */
	private JsonObject lastVersion(Request req) {
		if (server.data.appVersion == null) return MallServer.reply(false, "暂无版本信息");
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(server.data.appVersion));
		return reply;
	}
}
