/*
 * Stand-in for the mall backend, which can't be had: the gift order endpoints
 * of the mall server replacement and the order code sent to the member's phone: a gift
 * or the chosen cart rows are checked, then ordered with the code; the order takes the points, the
 * stock and the cart rows it was made from.
 */
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftOrders {
	private final MallServer server;

	/** One gift of an order being made: from a store's stock, and from a cart row or not. */
	private static class Line {
		Gift gift;
		GiftStock stock;
		int quantity;
		CartRow cartRow;
	}

	GiftOrders(MallServer server) {
		this.server = server;
		server.on("/api/info/getRandomCodeByToken.vhtml", this::code);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeSingleGiftOrderConfirmOutJson.vhtml", this::checkSingle);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeCartGiftOrderConfirmOutJson.vhtml", this::checkCart);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJson.vhtml", this::orderSingle);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJsonByCart.vhtml", this::orderCart);
	}

	/** The gift orders of the member with this mobile, oldest first. */
	public static List<GiftOrder> orders(MallServer server, String mobile) {
		synchronized (server) {
			List<GiftOrder> rows = new ArrayList<>();
			for (GiftOrder o : server.data.giftOrders) {
				if (o.userId == server.member(mobile).id) rows.add(o);
			}
			return rows;
		}
	}

	/** The points of the member with this mobile. */
	public static double points(MallServer server, String mobile) {
		synchronized (server) {
			return server.data.balanceOf(server.member(mobile).id).integral;
		}
	}

	/** Sends a code to the member's phone for the order (or voucher exchange) that follows. */
	private JsonObject code(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		JsonObject data = new JsonObject();
		data.addProperty("sessionId", server.sms.send(m.mobile));
		JsonObject reply = MallServer.reply(true, "验证码已发送至您的手机");
		reply.add("data", data);
		return reply;
	}

	/** Takes storeId, giftId, num and shippingWay: whether the member may order them. */
	private JsonObject checkSingle(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String refusal = refusal(m, single(req), req.param("shippingWay"));
		return MallServer.reply(refusal == null, refusal == null ? "可以兑换" : refusal);
	}

	/** Takes jsonStr (the chosen cart rows) and shippingWay: whether the member may order them. */
	private JsonObject checkCart(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String refusal = refusal(m, cart(m, req), req.param("shippingWay"));
		return MallServer.reply(refusal == null, refusal == null ? "可以兑换" : refusal);
	}

	/**
	 * As the single-gift check, with the consignee and randomNum, the code of
	 * info/getRandomCodeByToken.vhtml (Cookie JSESSIONID from it).
	 */
	private JsonObject orderSingle(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		return order(m, single(req), req);
	}

	/** As the cart check, with the consignee and randomNum; the ordered cart rows leave the cart. */
	private JsonObject orderCart(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		return order(m, cart(m, req), req);
	}

	private List<Line> single(Request req) {
		List<Line> lines = new ArrayList<>();
		lines.add(line(req.param("giftId"), req.param("storeId"), req.param("num")));
		return lines;
	}

	/** The lines of jsonStr, {"jsonStr":[{"id":cart row,"giftId","quantity","storeId"},…]}; null if unreadable. */
	private List<Line> cart(Member m, Request req) {
		List<Line> lines = new ArrayList<>();
		try {
			for (JsonElement e : JsonParser.parseString(req.param("jsonStr")).getAsJsonObject().getAsJsonArray("jsonStr")) {
				JsonObject item = e.getAsJsonObject();
				Line line = line(item.get("giftId").getAsString(), item.get("storeId").getAsString(), item.get("quantity").getAsString());
				for (CartRow r : server.data.cartRows) {
					if (r.userId == m.id && String.valueOf(r.id).equals(item.get("id").getAsString())) line.cartRow = r;
				}
				lines.add(line);
			}
		} catch (RuntimeException e) {
			return null;
		}
		return lines;
	}

	private Line line(String giftId, String storeId, String quantity) {
		Line line = new Line();
		line.gift = GiftMall.gift(server.data, giftId);
		for (GiftStock s : server.data.giftStocks) {
			if (line.gift != null && s.giftId == line.gift.id && String.valueOf(s.storeId).equals(storeId)) line.stock = s;
		}
		try {
			line.quantity = Integer.parseInt(quantity);
		} catch (NumberFormatException e) {
			line.quantity = 0;
		}
		return line;
	}

	/** Why the member may not order the lines, or null. */
	private String refusal(Member m, List<Line> lines, String way) {
		if (lines == null || lines.isEmpty()) return "请选择要兑换的礼品";
		if (!"1".equals(way) && !"2".equals(way)) return "请选择配送方式";
		for (Line l : lines) {
			if (l.gift == null) return "礼品不存在";
			if (l.quantity <= 0) return "数量不能为空或者0";
			if (l.stock == null || l.stock.quantity < l.quantity) return l.gift.giftName + "库存不足";
			if ("2".equals(way) && !l.gift.deliveryEnable) return l.gift.giftName + "不支持配送上门，请选择到店自提";
		}
		int total = total(lines, way);
		double points = server.data.balanceOf(m.id).integral;
		if (points < total) return "积分不足，兑换需要" + total + "积分，您当前有" + (int) points + "积分";
		return null;
	}

	/** The points the lines cost, the delivery fee included for home delivery. */
	private static int total(List<Line> lines, String way) {
		return exchanged(lines) + ("2".equals(way) ? fee(lines) : 0);
	}

	private static int exchanged(List<Line> lines) {
		int sum = 0;
		for (Line l : lines) sum += l.gift.giftIntegral * l.quantity;
		return sum;
	}

	private static int fee(List<Line> lines) {
		int sum = 0;
		for (Line l : lines) sum += l.gift.deliverFee * l.quantity;
		return sum;
	}

	/** Checks the lines, the consignee and the code; then records the order and pays for it. */
	private JsonObject order(Member m, List<Line> lines, Request req) {
		String way = req.param("shippingWay");
		String refusal = refusal(m, lines, way);
		if (refusal == null && "2".equals(way) && (req.param("consignee") == null
				|| req.param("consigneeAddress") == null || req.param("consigneeMobile") == null)) {
			refusal = "请先填写收货地址";
		}
		if (refusal == null) refusal = server.sms.check(m.mobile, req.sessionIds(), req.param("randomNum"));
		JsonObject data = new JsonObject();
		if (refusal != null) {
			data.addProperty("message", refusal);
			data.addProperty("success", "false");
			JsonObject reply = MallServer.reply(true, refusal);
			reply.add("data", data);
			return reply;
		}
		Date now = new Date();
		GiftOrder o = new GiftOrder();
		o.id = server.data.giftOrders.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", o.id);
		o.userId = m.id;
		o.shippingWay = way;
		o.exchangeIntegral = exchanged(lines);
		o.shippingFee = "2".equals(way) ? fee(lines) : 0;
		o.totalAmount = o.exchangeIntegral + o.shippingFee;
		if ("2".equals(way)) {
			o.consignee = req.param("consignee");
			o.consigneeAddress = req.param("consigneeAddress");
			o.consigneeMobile = req.param("consigneeMobile");
		}
		o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		o.createTimeToStr = o.createTime.substring(0, 16);
		o.codeValidate = "GIFT-" + o.orderNo;
		o.codeUsable = String.valueOf("1".equals(way));
		int itemId = 0;
		for (GiftOrder x : server.data.giftOrders) {
			for (GiftOrder.Item i : x.orderItems) itemId = Math.max(itemId, i.id);
		}
		for (Line l : lines) {
			GiftOrder.Item i = new GiftOrder.Item();
			i.id = ++itemId;
			i.giftId = l.gift.id;
			i.giftName = l.gift.giftName;
			i.img = l.gift.thumbRelativePath;
			i.giftPrice = l.gift.giftPrice;
			i.giftIntegral = l.gift.giftIntegral;
			i.quantity = l.quantity;
			i.storeId = l.stock.storeId;
			i.stroeName = GiftMall.storeName(server.data, l.stock.storeId);
			i.giftOrderId = o.id;
			o.orderItems.add(i);
			l.stock.quantity -= l.quantity;
			l.gift.salesnum += l.quantity;
			if (l.cartRow != null) server.data.cartRows.remove(l.cartRow);
		}
		server.data.giftOrders.add(o);
		server.data.balanceOf(m.id).integral -= o.totalAmount;
		data.addProperty("message", "兑换成功");
		data.addProperty("success", "true");
		data.add("order", MallServer.GSON.toJsonTree(o));
		JsonObject reply = MallServer.reply(true, "兑换成功");
		reply.add("data", data);
		return reply;
	}
}
