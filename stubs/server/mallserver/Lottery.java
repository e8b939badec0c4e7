/*
 * Stand-in for the mall backend, which can't be had: the lucky wheel endpoints
 * of the mall server replacement: a store's game, spins that spend a chance and draw a prize,
 * shares that give an extra chance, a member's prizes.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Lottery {
	private static final SecureRandom RANDOM = new SecureRandom();
	private final MallServer server;

	Lottery(MallServer server) {
		this.server = server;
		server.on("/api/drawgameManager/drawgame/mdDbDrawgame/getOutJson.vhtml", this::game);
		server.on("/api/drawgameManager/drawgame/mdDbDrawgame/gameStart.vhtml", this::start);
		server.on("/api/drawgameManager/drawgameShare/mdDbDrawgameShare/saveOutJson.vhtml", this::share);
		server.on("/api/drawgameManager/drawgameRecord/mdDbDrawgameRecord/listOutJson.vhtml", this::records);
	}

	/** The spins of the member with this mobile, oldest first. */
	public static List<DrawRecord> records(MallServer server, String mobile) {
		synchronized (server) {
			List<DrawRecord> rows = new ArrayList<>();
			for (DrawRecord r : server.data.drawRecords) {
				if (r.memberId == server.member(mobile).id) rows.add(r);
			}
			return rows;
		}
	}

	/** The lucky wheel shares of the member with this mobile, oldest first. */
	public static List<DrawShare> shares(MallServer server, String mobile) {
		synchronized (server) {
			List<DrawShare> rows = new ArrayList<>();
			for (DrawShare s : server.data.drawShares) {
				if (s.userId == server.member(mobile).id) rows.add(s);
			}
			return rows;
		}
	}

	/** The store's game running now, or hasGame "false" and why. */
	private JsonObject game(Request req) {
		Drawgame g = null;
		for (Drawgame d : server.data.drawgames) {
			if (String.valueOf(d.storeId).equals(req.param("storeId")) && running(d)) g = d;
		}
		JsonObject data = new JsonObject();
		data.addProperty("hasGame", String.valueOf(g != null));
		if (g == null) {
			data.addProperty("message", "本门店暂无抽奖活动，敬请期待");
		} else {
			data.addProperty("title", g.title);
			data.addProperty("drawgameId", String.valueOf(g.id));
			data.addProperty("gameRule", g.gameRule);
			data.addProperty("descript", g.descript);
			data.addProperty("validityStart", g.validityStart);
			data.addProperty("validityEnd", g.validityEnd);
			data.addProperty("wheelImgRelativePath", g.wheelImg);
			data.addProperty("wheelImgAbsolutePaths", g.wheelImg);
			data.addProperty("prizeNumber", String.valueOf(g.prizes.size()));
			data.addProperty("timesPerday", g.timesPerday);
			data.addProperty("limitPerday", String.valueOf(g.limitPerday));
			data.addProperty("changeDeadline", g.changeDeadline);
			data.addProperty("shareTitle", g.shareTitle);
			data.addProperty("shareDescript", g.shareDescript);
			data.addProperty("awardId", g.awardId);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * Spends one of today's chances (limitPerday, one more after a share today), draws a
	 * sector by the prizes' weights and records it; canPlay "false" when no chance is left.
	 */
	private JsonObject start(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Drawgame g = null;
		for (Drawgame d : server.data.drawgames) {
			if (d.awardId.equals(req.param("awardId"))) g = d;
		}
		if (g == null) return MallServer.reply(false, "抽奖活动不存在");
		boolean limited = "1".equals(g.timesPerday);
		int used = 0;
		for (DrawRecord r : server.data.drawRecords) {
			if (r.memberId == m.id && r.drawgameId == g.id && r.createDate.startsWith(today())) used++;
		}
		int chances = g.limitPerday + (sharedToday(m, g) ? 1 : 0);
		JsonObject data = new JsonObject();
		if (!running(g) || (limited && used >= chances)) {
			data.addProperty("canPlay", "false");
			data.addProperty("message", !running(g) ? "抽奖活动不在有效期内" : "您今天的抽奖机会已用完，分享活动可再得一次机会");
		} else {
			Drawgame.Prize p = draw(g);
			DrawRecord r = new DrawRecord();
			r.id = server.data.drawRecords.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			r.memberId = m.id;
			r.drawgameId = g.id;
			r.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			r.prizePosition = String.valueOf(p.position);
			r.awardable = p.awardable;
			r.awardType = p.awardType;
			r.prizeMsgDialog = p.prizeMsgDialog;
			r.prizeAddress = p.prizeAddress;
			r.customPhone = p.customPhone;
			r.prizeQrcode = "2".equals(p.awardType) ? "LOTTERY-" + r.id + "-" + Long.toHexString(RANDOM.nextLong()) : "";
			r.prizeAvatorRelativie = p.avator;
			r.prizeAvatorAbsolute = p.avator;
			r.prizeTime = today();
			r.changeDeadline = g.changeDeadline;
			r.shareTitle = g.shareTitle;
			r.shareDescript = g.shareDescript;
			server.data.drawRecords.add(r);
			used++;
			data = MallServer.GSON.toJsonTree(r).getAsJsonObject();
			data.addProperty("canPlay", "true");
			data.addProperty("message", p.prizeMsgDialog);
		}
		data.addProperty("usedTimes", String.valueOf(used));
		data.addProperty("surplusTimes", limited ? String.valueOf(Math.max(0, chances - used)) : "不限");
		JsonObject reply = MallServer.reply(true, "操作成功");
		reply.add("data", data);
		return reply;
	}

	/** Records a share; the first share of a game each day gives one more chance that day. */
	private JsonObject share(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Drawgame g = null;
		for (Drawgame d : server.data.drawgames) {
			if (String.valueOf(d.id).equals(req.param("drawgameId"))) g = d;
		}
		if (g == null) return MallServer.reply(false, "抽奖活动不存在");
		boolean first = !sharedToday(m, g);
		DrawShare s = new DrawShare();
		s.id = server.data.drawShares.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		s.userId = m.id;
		s.drawgameId = g.id;
		s.shareTitle = text(req.param("shareTitle"));
		s.shareContent = text(req.param("shareContent"));
		s.shareto = text(req.param("shareto"));
		s.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		s.userIp = req.exchange.getRemoteAddress().getAddress().getHostAddress();
		s.device = text(req.param("device"));
		s.deviceImei = text(req.param("deviceImei"));
		server.data.drawShares.add(s);
		JsonObject data = new JsonObject();
		data.addProperty("id", String.valueOf(s.id));
		data.addProperty("shareTitle", s.shareTitle);
		data.addProperty("shareto", s.shareto);
		data.addProperty("createDate", s.createDate);
		data.addProperty("userId", String.valueOf(s.userId));
		data.addProperty("userIp", s.userIp);
		data.addProperty("device", s.device);
		data.addProperty("deviceImei", s.deviceImei);
		data.addProperty("drawgameId", String.valueOf(s.drawgameId));
		JsonObject reply = MallServer.reply(true, first ? "分享成功，获得一次抽奖机会" : "分享成功，今天已领取过分享的抽奖机会");
		reply.add("data", data);
		return reply;
	}

	/** The member's prizes (spins without a prize left out), newest first, paged; totalCount is all of them. */
	private JsonObject records(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		List<DrawRecord> prizes = new ArrayList<>();
		for (DrawRecord r : server.data.drawRecords) {
			if (r.memberId == m.id && r.awardable) prizes.add(0, r);
		}
		int size = number(req.param("page.pageSize"), 10);
		int from = Math.min((number(req.param("page.pageNo"), 1) - 1) * size, prizes.size());
		JsonObject data = new JsonObject();
		data.addProperty("totalCount", prizes.size());
		data.add("result", MallServer.GSON.toJsonTree(prizes.subList(from, Math.min(from + size, prizes.size()))));
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	private boolean sharedToday(Member m, Drawgame g) {
		for (DrawShare s : server.data.drawShares) {
			if (s.userId == m.id && s.drawgameId == g.id && s.createDate.startsWith(today())) return true;
		}
		return false;
	}

	private static boolean running(Drawgame g) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return g.validityStart.compareTo(now) <= 0 && now.compareTo(g.validityEnd) <= 0;
	}

	/** A sector, each as likely as its weight. */
	private static Drawgame.Prize draw(Drawgame g) {
		int total = 0;
		for (Drawgame.Prize p : g.prizes) total += p.weight;
		int n = RANDOM.nextInt(total);
		for (Drawgame.Prize p : g.prizes) {
			n -= p.weight;
			if (n < 0) return p;
		}
		throw new IllegalStateException("no prize");
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static int number(String value, int fallback) {
		try {
			return Math.max(1, Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
