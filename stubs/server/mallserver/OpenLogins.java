/*
 * Stand-in for the mall backend, which can't be had: QQ and Sina login of the mall server
 * replacement and the phone binding that follows a first one.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

class OpenLogins {
	private static final String PATH = "/api/com/example/shop/homePage/login/mdDbOpenLoginOauth/";
	private final MallServer server;

	OpenLogins(MallServer server) {
		this.server = server;
		server.on(PATH + "otherLoginCallback.vhtml", this::login);
		server.on(PATH + "firstLoginCallback.vhtml", this::bind);
	}

	/** Takes openId, nickname, type (qq|sina); firstLogin until the phone binding has bound the account to a mobile. */
	private JsonObject login(Request req) {
		String openId = req.param("openId");
		String type = req.param("type");
		if (openId == null || type == null) return MallServer.reply(false, "第三方账号信息不完整");
		Member m = server.openLoginMember(type, openId);
		JsonObject data = new JsonObject();
		data.addProperty("firstLogin", m == null);
		if (m != null) {
			data.addProperty("token", server.sessions.issueToken(m));
			data.addProperty("hasPermission", String.valueOf(m.hasPermission));
		}
		JsonObject reply = MallServer.reply(true, m == null ? "首次登录，请绑定手机号" : "登录成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * Takes the login's params plus mobile and randomNum (the SMS code of info/getRandomCode.vhtml,
	 * found by mobile: no session is sent). Binds the account to the member with that mobile, a new
	 * one when there is none.
	 */
	private JsonObject bind(Request req) {
		String openId = req.param("openId");
		String type = req.param("type");
		String mobile = req.param("mobile");
		String code = req.param("randomNum");
		if (openId == null || type == null) return MallServer.reply(false, "第三方账号信息不完整");
		if (mobile == null || code == null) return MallServer.reply(false, "请填写手机号和验证码");
		if (server.openLoginMember(type, openId) != null) return MallServer.reply(false, "该账号已绑定手机号");
		String wrong = server.sms.check(mobile, Collections.emptyList(), code);
		if (wrong != null) return MallServer.reply(false, wrong);
		Member m = server.member(mobile);
		if (m == null) {
			m = new Member();
			m.id = server.data.nextMemberId();
			m.loginName = mobile;
			m.mobile = mobile;
			// no password: such a member logs in through the bound account only
			m.password = "";
			m.nickname = req.param("nickname") != null ? req.param("nickname") : mobile;
			m.sex = "1";
			m.email = "";
			m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			server.data.members.add(m);
		}
		OpenLogin link = new OpenLogin();
		link.memberId = m.id;
		link.type = type;
		link.openId = openId;
		server.data.openLogins.add(link);
		JsonObject data = new JsonObject();
		data.addProperty("token", server.sessions.issueToken(m));
		data.addProperty("hasPermission", String.valueOf(m.hasPermission));
		JsonObject reply = MallServer.reply(true, "绑定成功");
		reply.add("data", data);
		return reply;
	}
}
