/*
 * Stand-in for the mall backend, which can't be had: the voucher endpoints of "my vouchers"
 * of the mall server replacement: a member exchanges points for vouchers of the
 * points mall with the code of info/getRandomCodeByToken.vhtml, lists them, and lists the coupons
 * the card system put on the member's card.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VoucherOrders {
	private final MallServer server;

	VoucherOrders(MallServer server) {
		this.server = server;
		server.on("/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/checkVoucherOrderValidOutJson.vhtml", this::check);
		server.on("/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/saveOutJson.vhtml", this::order);
		server.on("/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/listOutJson.vhtml", this::list);
		server.on("/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/myVouchers.vhtml", this::cardCoupons);
	}

	/** The vouchers the member with this mobile exchanged, oldest first. */
	public static List<VoucherOrder> orders(MallServer server, String mobile) {
		synchronized (server) {
			List<VoucherOrder> rows = new ArrayList<>();
			for (VoucherOrder o : server.data.voucherOrders) {
				if (o.userId == server.member(mobile).id) rows.add(o);
			}
			return rows;
		}
	}

	/** Takes vouchersId and quantity: whether the member may exchange them. */
	private JsonObject check(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String refusal = refusal(m, voucher(req), quantity(req));
		return MallServer.reply(refusal == null, refusal == null ? "可以兑换" : refusal);
	}

	/**
	 * As the validity check, with randomNum, the code of info/getRandomCodeByToken.vhtml (Cookie
	 * JSESSIONID from it); data tells how it went.
	 */
	private JsonObject order(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Voucher v = voucher(req);
		int quantity = quantity(req);
		String refusal = refusal(m, v, quantity);
		if (refusal == null) refusal = server.sms.check(m.mobile, req.sessionIds(), req.param("randomNum"));
		JsonObject data = new JsonObject();
		if (refusal == null) {
			Date now = new Date();
			VoucherOrder o = new VoucherOrder();
			o.vouchersOrderNo = "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(now)
					+ String.format("%04d", server.data.voucherOrders.size() + 1);
			o.userId = m.id;
			o.vouchersId = v.id;
			o.vouchersName = v.vouchersName;
			o.vouchersSerial = v.vouchersSerial;
			o.validityStart = v.validityStart;
			o.validityEnd = v.validityEnd;
			o.giftIntegral = v.giftIntegral;
			o.quantity = quantity;
			o.exchangeIntegral = v.giftIntegral * quantity;
			o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
			o.thumbAbsolutePath = v.thumbAbsolutePath;
			o.vouchersPrice = v.vouchersPrice;
			server.data.voucherOrders.add(o);
			server.data.balanceOf(m.id).integral -= o.exchangeIntegral;
			v.stockQuantity -= quantity;
			v.salesnum += quantity;
		}
		data.addProperty("message", refusal == null ? "兑换成功" : refusal);
		data.addProperty("success", String.valueOf(refusal == null));
		JsonObject reply = MallServer.reply(true, refusal == null ? "兑换成功" : refusal);
		reply.add("data", data);
		return reply;
	}

	/** The member's vouchers, newest first. */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<VoucherOrder> rows = new ArrayList<>();
		for (VoucherOrder o : server.data.voucherOrders) {
			if (o.userId == m.id) rows.add(o);
		}
		rows.sort(Comparator.comparing((VoucherOrder o) -> o.createTime).reversed());
		return MallServer.page(req, rows);
	}

	/** The coupons on the member's card, each valid until the end (epoch ms) of its last day. */
	private JsonObject cardCoupons(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Card card = server.data.cardOf(m.id);
		if (card == null) return MallServer.reply(false, "您还没有绑定会员卡");
		JsonArray rows = new JsonArray();
		for (CardCoupon c : server.data.cardCoupons) {
			if (!c.cardNo.equals(card.cardNo)) continue;
			JsonObject row = new JsonObject();
			row.addProperty("hykNo", c.cardNo);
			try {
				row.addProperty("jsrq", String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(c.expiry).getTime()));
			} catch (ParseException e) {
				throw new IllegalStateException("cardCoupons: expiry " + c.expiry, e);
			}
			row.addProperty("amount", c.amount);
			row.addProperty("yhqmc", c.name);
			rows.add(row);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", rows);
		return reply;
	}

	private Voucher voucher(Request req) {
		for (Voucher v : server.data.vouchers) {
			if (String.valueOf(v.id).equals(req.param("vouchersId"))) return v;
		}
		return null;
	}

	/** The quantity as typed; 0 when empty or not a number. */
	private static int quantity(Request req) {
		try {
			return Integer.parseInt(req.param("quantity").trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Why the member may not exchange the vouchers, or null. */
	private String refusal(Member m, Voucher v, int quantity) {
		if (v == null || !"1".equals(v.onShelve)) return "该优惠券已下架";
		if (quantity <= 0) return "数量不能为空或者0";
		if (v.stockQuantity < quantity) return v.vouchersName + "库存不足";
		int total = v.giftIntegral * quantity;
		double points = server.data.balanceOf(m.id).integral;
		if (points < total) return "积分不足，兑换需要" + total + "积分，您当前有" + (int) points + "积分";
		return null;
	}
}
