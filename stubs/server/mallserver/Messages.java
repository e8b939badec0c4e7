/*
 * Stand-in for the mall backend, which can't be had: the system message endpoints (api.md 5.10)
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;

class Messages {
	private final MallServer server;

	Messages(MallServer server) {
		this.server = server;
		server.on("/api/message/mdDbSystemInfo/getUnRead.vhtml", this::unreadCount);
	}

	/** E92: how many of the member's messages are unread. */
	private JsonObject unreadCount(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		int unread = 0;
		for (Message msg : server.data.messages) {
			if (msg.memberId == m.id && !msg.readable) unread++;
		}
		JsonObject data = new JsonObject();
		data.addProperty("unreadCount", unread);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}
}
