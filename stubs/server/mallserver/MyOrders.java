/*
 * Stand-in for the mall backend, which can't be had: "my gift orders" of
 * the mall server replacement: the member's gift orders, newest first, and the receipt of a
 * delivered one.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyOrders {
	private final MallServer server;

	MyOrders(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/listOutJson.vhtml", this::list);
		server.on("/api/integralGiftSystem/giftOrder/mdDbGiftOrder/confirmReceipt.vhtml", this::confirmReceipt);
	}

	/** Answers data.hasOrder, and when true data.page: totalCount and the orders of page.pageNo. */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<GiftOrder> orders = new ArrayList<>();
		for (GiftOrder o : server.data.giftOrders) {
			if (o.userId == m.id) orders.add(o);
		}
		orders.sort(Comparator.comparing((GiftOrder o) -> o.createTime).reversed());
		JsonObject data = new JsonObject();
		data.addProperty("hasOrder", String.valueOf(!orders.isEmpty()));
		if (!orders.isEmpty()) {
			JsonObject paged = MallServer.page(req, orders);
			JsonObject page = new JsonObject();
			page.addProperty("totalCount", paged.get("total").getAsString());
			page.add("result", paged.get("rows"));
			data.add("page", page);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Takes orderNo of the member's delivered order, shipped and not yet received: it is finished. */
	private JsonObject confirmReceipt(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		for (GiftOrder o : server.data.giftOrders) {
			if (o.userId != m.id || !o.orderNo.equals(req.param("orderNo"))) continue;
			if (!"2".equals(o.shippingWay) || !"2".equals(o.orderStatus)) return MallServer.reply(false, "该订单当前不能确认收货");
			o.orderStatus = "3";
			for (GiftOrder.Item i : o.orderItems) i.takeable = "false";
			return MallServer.reply(true, "确认收货成功");
		}
		return MallServer.reply(false, "订单不存在");
	}
}
