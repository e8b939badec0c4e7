/*
 * Stand-in for the mall backend, which can't be had: the points mall endpoints
 * of the mall server replacement: gift categories, gifts sorted and
 * filtered, their stock per store, vouchers, and the gifts a member collects.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GiftMall {
	private final MallServer server;

	GiftMall(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/giftCate/mdDbGiftCate/listOutJson.vhtml", this::cates);
		server.on("/api/integralGiftSystem/giftManager/mdDbGift/listOutJson.vhtml", this::gifts);
		server.on("/api/integralGiftSystem/giftManager/mdDbGiftStock/listOutJson.vhtml", this::stock);
		server.on("/api/integralGiftSystem/vouchers/mdDbVouchers/listOutJson.vhtml", this::vouchers);
		server.on("/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/saveOutJson.vhtml", this::collect);
		server.on("/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/hasCollect.vhtml", this::hasCollect);
		server.on("/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/deleteOutJson.vhtml", this::uncollect);
	}

	/** The gifts the member with this mobile collected, oldest first. */
	public static List<Collection> collections(MallServer server, String mobile) {
		synchronized (server) {
			List<Collection> rows = new ArrayList<>();
			for (Collection c : server.data.collections) {
				if (c.userId == server.member(mobile).id) rows.add(c);
			}
			return rows;
		}
	}

	/** The stock of the gift in the store. */
	public static int stock(MallServer server, int giftId, int storeId) {
		synchronized (server) {
			GiftStock s = stockOf(server.data, giftId, storeId);
			return s == null ? 0 : s.quantity;
		}
	}

	/** The gift with this id (a request's text), or null. */
	static Gift gift(MallData data, String id) {
		for (Gift g : data.gifts) {
			if (String.valueOf(g.id).equals(id)) return g;
		}
		return null;
	}

	static GiftStock stockOf(MallData data, int giftId, int storeId) {
		for (GiftStock s : data.giftStocks) {
			if (s.giftId == giftId && s.storeId == storeId) return s;
		}
		return null;
	}

	static String storeName(MallData data, int storeId) {
		for (Store s : data.stores) {
			if (s.id == storeId) return s.name;
		}
		return "";
	}

	/** Every category at once. */
	private JsonObject cates(Request req) {
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.addProperty("total", server.data.giftCates.size());
		reply.add("rows", MallServer.GSON.toJsonTree(server.data.giftCates));
		return reply;
	}

	/**
	 * The gifts on the shelf, of giftCateId when given, sorted by sortField (giftIntegral or
	 * salesnum) in sortOrder (asc or desc), else in the mall's order; quantity is the stock of all
	 * stores.
	 */
	private JsonObject gifts(Request req) {
		String cate = req.param("giftCateId");
		List<Gift> gifts = new ArrayList<>();
		for (Gift g : server.data.gifts) {
			if ("1".equals(g.onShelve) && (cate == null || cate.equals(String.valueOf(g.giftCateId)))) gifts.add(g);
		}
		Comparator<Gift> order = Comparator.comparingInt(g -> g.sortnum);
		if ("giftIntegral".equals(req.param("sortField"))) order = Comparator.comparingInt(g -> g.giftIntegral);
		if ("salesnum".equals(req.param("sortField"))) order = Comparator.comparingInt(g -> g.salesnum);
		if ("desc".equals(req.param("sortOrder"))) order = order.reversed();
		gifts.sort(order);
		List<JsonObject> rows = new ArrayList<>();
		for (Gift g : gifts) {
			int quantity = 0;
			for (GiftStock s : server.data.giftStocks) {
				if (s.giftId == g.id) quantity += s.quantity;
			}
			JsonObject row = MallServer.GSON.toJsonTree(g).getAsJsonObject();
			row.addProperty("quantity", quantity);
			rows.add(row);
		}
		return MallServer.page(req, rows);
	}

	/** The stores that keep the gift and their stock. */
	private JsonObject stock(Request req) {
		JsonArray rows = new JsonArray();
		for (GiftStock s : server.data.giftStocks) {
			if (!String.valueOf(s.giftId).equals(req.param("giftId"))) continue;
			JsonObject row = MallServer.GSON.toJsonTree(s).getAsJsonObject();
			row.addProperty("storeName", storeName(server.data, s.storeId));
			rows.add(row);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("rows", rows);
		return reply;
	}

	/** The vouchers on the shelf. */
	private JsonObject vouchers(Request req) {
		List<Voucher> rows = new ArrayList<>();
		for (Voucher v : server.data.vouchers) {
			if ("1".equals(v.onShelve)) rows.add(v);
		}
		return MallServer.page(req, rows);
	}

	/** Takes giftId and giftName; data is the id of the collection, as text. */
	private JsonObject collect(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Gift g = gift(server.data, req.param("giftId"));
		if (g == null) return MallServer.reply(false, "礼品不存在");
		Collection c = collectionOf(m, g.id);
		if (c == null) {
			c = new Collection();
			c.id = server.data.collections.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			c.userId = m.id;
			c.giftId = g.id;
			c.giftName = g.giftName;
			c.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			server.data.collections.add(c);
			g.collection++;
		}
		JsonObject reply = MallServer.reply(true, "收藏成功");
		reply.addProperty("data", String.valueOf(c.id));
		return reply;
	}

	/** Answers in data the id of the member's collection of giftId, or "" when not collected. */
	private JsonObject hasCollect(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Gift g = gift(server.data, req.param("giftId"));
		Collection c = g == null ? null : collectionOf(m, g.id);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.addProperty("data", c == null ? "" : String.valueOf(c.id));
		return reply;
	}

	/** Takes id of the collection (no token). */
	private JsonObject uncollect(Request req) {
		for (Collection c : server.data.collections) {
			if (String.valueOf(c.id).equals(req.param("id"))) {
				server.data.collections.remove(c);
				Gift g = gift(server.data, String.valueOf(c.giftId));
				if (g != null && g.collection > 0) g.collection--;
				return MallServer.reply(true, "已取消收藏");
			}
		}
		return MallServer.reply(false, "收藏记录不存在");
	}

	private Collection collectionOf(Member m, int giftId) {
		for (Collection c : server.data.collections) {
			if (c.userId == m.id && c.giftId == giftId) return c;
		}
		return null;
	}
}
