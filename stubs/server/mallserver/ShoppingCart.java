/*
 * Stand-in for the mall backend, which can't be had: the shopping cart endpoints
 * of the mall server replacement; orders from the cart empty the rows they take.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCart {
	private final MallServer server;

	ShoppingCart(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/saveOutJson.vhtml", this::add);
		server.on("/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/listOutJson.vhtml", this::list);
		server.on("/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/deleteOutJson.vhtml", this::delete);
	}

	/** The cart rows of the member with this mobile, oldest first. */
	public static List<CartRow> rows(MallServer server, String mobile) {
		synchronized (server) {
			return rowsOf(server.data, server.member(mobile).id);
		}
	}

	private static List<CartRow> rowsOf(MallData data, int memberId) {
		List<CartRow> rows = new ArrayList<>();
		for (CartRow r : data.cartRows) {
			if (r.userId == memberId) rows.add(r);
		}
		return rows;
	}

	/** Takes giftId, storeId and quantity; the same gift of the same store adds to its row. */
	private JsonObject add(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Gift g = GiftMall.gift(server.data, req.param("giftId"));
		if (g == null) return MallServer.reply(false, "礼品不存在");
		if (!g.deliveryEnable) return MallServer.reply(false, "该礼品只能到店自提，不能加入购物车");
		int quantity;
		try {
			quantity = Integer.parseInt(req.param("quantity"));
		} catch (NumberFormatException e) {
			quantity = 0;
		}
		if (quantity <= 0) return MallServer.reply(false, "数量不能为空或者0");
		GiftStock stock = null;
		for (GiftStock s : server.data.giftStocks) {
			if (s.giftId == g.id && String.valueOf(s.storeId).equals(req.param("storeId"))) stock = s;
		}
		if (stock == null) return MallServer.reply(false, "该门店没有此礼品");
		CartRow row = null;
		for (CartRow r : rowsOf(server.data, m.id)) {
			if (r.giftId == g.id && r.storeId == stock.storeId) row = r;
		}
		if ((row == null ? 0 : row.quantity) + quantity > stock.quantity) return MallServer.reply(false, "库存不足");
		if (row == null) {
			row = new CartRow();
			row.id = server.data.cartRows.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
			row.userId = m.id;
			row.giftId = g.id;
			row.storeId = stock.storeId;
			server.data.cartRows.add(row);
		}
		row.quantity += quantity;
		return MallServer.reply(true, "已加入购物车");
	}

	/** The member's cart, with each gift's name, picture, points and delivery fee. */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<JsonObject> rows = new ArrayList<>();
		for (CartRow r : rowsOf(server.data, m.id)) {
			Gift g = GiftMall.gift(server.data, String.valueOf(r.giftId));
			JsonObject row = MallServer.GSON.toJsonTree(r).getAsJsonObject();
			row.addProperty("stroeName", GiftMall.storeName(server.data, r.storeId));
			row.addProperty("giftName", g.giftName);
			row.addProperty("img", g.thumbRelativePath);
			row.addProperty("integral", g.giftIntegral);
			row.addProperty("deliveryEnable", g.deliveryEnable);
			row.addProperty("deliverFee", g.deliverFee);
			rows.add(row);
		}
		return MallServer.page(req, rows);
	}

	/** Takes id of the cart row (no token). */
	private JsonObject delete(Request req) {
		for (CartRow r : server.data.cartRows) {
			if (String.valueOf(r.id).equals(req.param("id"))) {
				server.data.cartRows.remove(r);
				return MallServer.reply(true, "删除成功");
			}
		}
		return MallServer.reply(false, "购物车中没有该礼品");
	}
}
