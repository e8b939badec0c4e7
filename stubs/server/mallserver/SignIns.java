/*
 * Stand-in for the mall backend, which can't be had: the daily sign-in endpoints
 * of the mall server replacement: one sign-in a day, its streak, east coins for each.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

class SignIns {
	/** East coins a sign-in gives; from the seventh day of a streak on, the larger amount. */
	static final int COINS = 5;
	static final int WEEK_COINS = 10;
	private final MallServer server;

	SignIns(MallServer server) {
		this.server = server;
		server.on("/api/homePage/signin/mdDbMemberSignin/isSignin.vhtml", this::state);
		server.on("/api/homePage/signin/mdDbMemberSigninHistory/saveOutJson.vhtml", this::signIn);
		server.on("/api/homePage/signin/mdDbMemberSigninHistory/listOutJson.vhtml", this::list);
	}

	/**
	 * Answers isSingin "true" while the member may still sign in today (with the tip and today's
	 * time), else what today's sign-in gave and the streak; count is the east-coin balance.
	 */
	private JsonObject state(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		LocalDate today = LocalDate.now();
		SignIn done = on(m.id, today);
		JsonObject data = new JsonObject();
		data.addProperty("photo", m.photo);
		data.addProperty("count", String.valueOf(server.data.balanceOf(m.id).eastCoin));
		data.addProperty("isSingin", String.valueOf(done == null));
		if (done == null) {
			data.addProperty("signinTip", "今日签到可获得" + coins(streak(m.id, today.minusDays(1)) + 1) + "东币");
			data.addProperty("date", String.valueOf(System.currentTimeMillis()));
		} else {
			data.addProperty("gainIntegral", String.valueOf(done.gain));
			data.add("MdDbMemberSignin", signin(m.id, done));
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Signs the member in for today (signinStore, optional) once; the coins go to the balance. */
	private JsonObject signIn(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		LocalDate today = LocalDate.now();
		if (on(m.id, today) != null) return MallServer.reply(false, "您今天已经签到过了，明天再来吧");
		int days = streak(m.id, today.minusDays(1)) + 1;
		SignIn s = new SignIn();
		s.memberId = m.id;
		s.signinTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		s.gain = coins(days);
		s.signinStore = req.param("signinStore");
		server.data.signIns.add(s);
		Balance b = server.data.balanceOf(m.id);
		b.eastCoin += s.gain;
		server.data.record(m.id, true, "1", "每日签到（连续" + days + "天）", s.gain);
		JsonObject data = new JsonObject();
		data.addProperty("isSingin", "false");
		data.addProperty("count", String.valueOf(b.eastCoin));
		data.addProperty("gainIntegral", String.valueOf(s.gain));
		data.add("MdDbMemberSignin", signin(m.id, s));
		JsonObject reply = MallServer.reply(true, "签到成功，获得" + s.gain + "东币");
		reply.add("data", data);
		return reply;
	}

	/** The member's sign-ins from signinTimeStart to signinTimeEnd (yyyy-MM-dd, both included). */
	private JsonObject list(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String start = req.param("signinTimeStart");
		String end = req.param("signinTimeEnd");
		JsonArray rows = new JsonArray();
		for (SignIn s : server.data.signIns) {
			String day = s.signinTime.substring(0, 10);
			if (s.memberId != m.id || start != null && day.compareTo(start) < 0 || end != null && day.compareTo(end) > 0) continue;
			JsonObject row = new JsonObject();
			row.addProperty("signinTime", s.signinTime);
			rows.add(row);
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("rows", rows);
		return reply;
	}

	private SignIn on(int memberId, LocalDate day) {
		for (SignIn s : server.data.signIns) {
			if (s.memberId == memberId && s.signinTime.startsWith(day.toString())) return s;
		}
		return null;
	}

	/** How many days in a row, ending with the given one, the member signed in on. */
	private int streak(int memberId, LocalDate last) {
		int days = 0;
		while (on(memberId, last.minusDays(days)) != null) days++;
		return days;
	}

	private static int coins(int streakDays) {
		return streakDays >= 7 ? WEEK_COINS : COINS;
	}

	/** MdDbMemberSignin: the time of the sign-in (epoch ms) and the streak it belongs to. */
	private JsonObject signin(int memberId, SignIn s) {
		JsonObject o = new JsonObject();
		try {
			o.addProperty("lastSigninDate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.signinTime).getTime()));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		o.addProperty("continuousDays", String.valueOf(streak(memberId, LocalDate.parse(s.signinTime.substring(0, 10)))));
		return o;
	}
}
