/*
 * Stand-in for the mall backend, which can't be had: "my collection" of the mall
 * server replacement, newest first, and one gift of the points mall that a row opens.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CollectRecords {
	private final MallServer server;

	CollectRecords(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml", this::gift);
		server.on("/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/listOutJson.vhtml", this::list);
	}

	/** Takes id (or Id) of the gift; collection is the number of members who collect it. */
	private JsonObject gift(Request req) {
		Gift g = GiftMall.gift(server.data, req.param("id") != null ? req.param("id") : req.param("Id"));
		if (g == null) return MallServer.reply(false, "礼品不存在");
		int collected = 0;
		for (Collection c : server.data.collections) {
			if (c.giftId == g.id) collected++;
		}
		JsonObject data = MallServer.GSON.toJsonTree(g).getAsJsonObject();
		data.addProperty("collection", collected);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** The member's collected gifts with their picture and points, newest first. */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<Collection> mine = new ArrayList<>();
		for (Collection c : server.data.collections) {
			if (c.userId == m.id) mine.add(c);
		}
		mine.sort(Comparator.comparing((Collection c) -> c.createDate).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (Collection c : mine) {
			Gift g = GiftMall.gift(server.data, String.valueOf(c.giftId));
			JsonObject row = MallServer.GSON.toJsonTree(c).getAsJsonObject();
			row.addProperty("remark", "");
			row.addProperty("thumbRelativePath", g == null ? "" : g.thumbRelativePath);
			row.addProperty("giftIntegral", g == null ? "" : String.valueOf(g.giftIntegral));
			rows.add(row);
		}
		return MallServer.page(req, rows);
	}
}
