/*
 * Stand-in for the mall backend, which can't be had: the system message endpoints
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Messages {
	private final MallServer server;

	Messages(MallServer server) {
		this.server = server;
		server.on("/api/message/mdDbSystemInfo/getUnRead.vhtml", this::unreadCount);
		server.on("/api/message/mdDbSystemInfo/listOutJson.vhtml", this::list);
		server.on("/api/message/mdDbSystemInfo/setView.vhtml", this::setView);
	}

	/** How many of the member's messages are unread. */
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

	/** The member's messages, newest first, a page of them. */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<Message> rows = new ArrayList<>();
		for (Message msg : server.data.messages) {
			if (msg.memberId == m.id) rows.add(msg);
		}
		rows.sort(Comparator.comparing((Message msg) -> msg.creatDate).reversed());
		return MallServer.page(req, rows);
	}

	/** Marks one of the member's messages read. */
	private JsonObject setView(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		for (Message msg : server.data.messages) {
			if (msg.memberId == m.id && String.valueOf(msg.id).equals(req.param("id"))) {
				msg.readable = true;
				return MallServer.reply(true, "操作成功");
			}
		}
		return MallServer.reply(false, "消息不存在");
	}
}
