/*
 * Stand-in for the mall backend, which can't be had: the news, member activity and theme invitation
 * endpoints of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

class Campaigns {
	private final MallServer server;

	Campaigns(MallServer server) {
		this.server = server;
		server.on("/api/informationActivities/latestNews/mdDbDynamicInfo/listOutJson.vhtml", this::newsList);
		server.on("/api/informationActivities/latestNews/mdDbDynamicInfo/getTop4.vhtml", this::newsTop4);
		server.on("/api/informationActivities/memberActivities/mdDbMemberActivity/listOutJson.vhtml", this::activityList);
		server.on("/api/informationActivities/themeInvitation/mdDbMemberInvite/listOutJson.vhtml", this::invitationList);
	}

	/** The news, newest first, paged. */
	private JsonObject newsList(Request req) {
		return MallServer.page(req, newest(server.data.news, n -> n.createDate));
	}

	/** The four newest news for the banners, with createDateToStr (yyyy-MM-dd). */
	private JsonObject newsTop4(Request req) {
		List<News> news = newest(server.data.news, n -> n.createDate);
		JsonArray rows = new JsonArray();
		for (News n : news.subList(0, Math.min(4, news.size()))) {
			JsonObject row = MallServer.GSON.toJsonTree(n).getAsJsonObject();
			row.addProperty("createDateToStr", n.createDate.substring(0, 10));
			rows.add(row);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", rows);
		return reply;
	}

	/** The member activities, newest first, paged. */
	private JsonObject activityList(Request req) {
		return MallServer.page(req, newest(server.data.memberActivities, a -> a.createDate));
	}

	/** The theme invitations, newest first, paged (the app sends no store). */
	private JsonObject invitationList(Request req) {
		return MallServer.page(req, newest(server.data.invitations, i -> i.createDate));
	}

	/** A copy of rows sorted by createDate (yyyy-MM-dd HH:mm:ss), newest first. */
	private static <T> List<T> newest(List<T> rows, Function<T, String> createDate) {
		List<T> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparing(createDate).reversed());
		return sorted;
	}
}
