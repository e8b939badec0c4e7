/*
 * Stand-in for the mall backend, which can't be had: the east-coin endpoints
 * of the mall server replacement — history, exchange rule, exchange for points — and the login check
 * the home "我的东币" tile makes first.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class EastCoins {
	private final MallServer server;

	EastCoins(MallServer server) {
		this.server = server;
		server.on("/api/login/hasLogin.vhtml", this::hasLogin);
		server.on("/api/homePage/signin/mdDbIntegralBalance/listOutJson.vhtml", this::history);
		server.on("/api/eastcoin/eastcoinSetup/mdDbEastcoinSetup/getOutJson.vhtml", this::rule);
		server.on("/api/eastcoin/exchange/mdDbEastcoinExchange/saveOutJson.vhtml", this::exchange);
	}

	/** Success while the token is valid. */
	private JsonObject hasLogin(Request req) {
		if (server.sessions.memberOf(req) == null) return Sessions.unlogin();
		return MallServer.reply(true, "已登录");
	}

	/** The member's east-coin history, newest first, paged. */
	private JsonObject history(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<BalanceRecord> mine = new ArrayList<>();
		for (BalanceRecord r : server.data.balanceRecords) {
			if (r.memberId == m.id) mine.add(r);
		}
		mine.sort(Comparator.comparing((BalanceRecord r) -> r.tradeDate).thenComparingInt(r -> r.id).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (BalanceRecord r : mine) {
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(r.id));
			row.addProperty("userId", String.valueOf(r.memberId));
			row.addProperty("fundFlow", r.fundFlow);
			row.addProperty("tradeDate", r.tradeDate);
			row.addProperty("bizType", r.bizType);
			row.addProperty("decript", r.decript);
			row.addProperty("tradeIntegral", String.valueOf(r.tradeIntegral));
			rows.add(row);
		}
		return MallServer.page(req, rows);
	}

	/** East coins a step (eastcoin) and the points a step gives (exchangeIntegral). */
	private JsonObject rule(Request req) {
		if (server.sessions.memberOf(req) == null) return Sessions.unlogin();
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(server.data.eastcoinSetup));
		return reply;
	}

	/**
	 * Exchanges exchangeEastcoin (a multiple of the step, at most the balance) for exchangeIntegral
	 * (the points the rule gives for it); data.isSuccess and data.message tell whether it was done.
	 */
	private JsonObject exchange(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		EastcoinSetup rule = server.data.eastcoinSetup;
		Balance b = server.data.balanceOf(m.id);
		int coins = number(req.param("exchangeEastcoin"));
		int points = number(req.param("exchangeIntegral"));
		String refused = null;
		if (coins <= 0 || coins % rule.eastcoin != 0) {
			refused = "兑换的东币须为" + rule.eastcoin + "的整数倍";
		} else if (points != coins / rule.eastcoin * rule.exchangeIntegral) {
			refused = "兑换积分与兑换规则不符";
		} else if (coins > b.eastCoin) {
			refused = "东币余额不足";
		}
		JsonObject data = new JsonObject();
		data.addProperty("isSuccess", refused == null);
		if (refused == null) {
			b.eastCoin -= coins;
			b.integral += points;
			server.data.record(m.id, false, "2", "东币兑换" + points + "积分", coins);
			data.addProperty("message", "兑换成功，获得" + points + "积分");
			data.addProperty("eastcoin", String.valueOf(b.eastCoin));
			data.addProperty("integral", b.integral);
		} else {
			data.addProperty("message", refused);
		}
		JsonObject reply = MallServer.reply(true, "操作成功");
		reply.add("data", data);
		return reply;
	}

	private static int number(String value) {
		try {
			return value == null ? -1 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
