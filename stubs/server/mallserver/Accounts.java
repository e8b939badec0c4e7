/*
 * Stand-in for the mall backend, which can't be had: login, registration and account endpoints
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

class Accounts {
	private final MallServer server;

	Accounts(MallServer server) {
		this.server = server;
		server.on("/api/info/getRandomCode.vhtml", this::getRandomCode);
		server.on("/api/register/register.vhtml", this::register);
	}

	/** Sends an SMS code to mobile; data.sessionId names it for the confirming call. */
	private JsonObject getRandomCode(Request req) {
		String mobile = req.param("mobile");
		if (mobile == null) return MallServer.reply(false, "请输入手机号码");
		if (!mobile.matches("1\\d{10}")) return MallServer.reply(false, "手机号码格式不正确");
		JsonObject data = new JsonObject();
		data.addProperty("sessionId", server.sms.send(mobile));
		JsonObject reply = MallServer.reply(true, "验证码已发送，请注意查收短信");
		reply.add("data", data);
		return reply;
	}

	/** Takes mobile, password = md5, randomNum; Cookie JSESSIONID from info/getRandomCode.vhtml. */
	private JsonObject register(Request req) {
		String mobile = req.param("mobile");
		String password = req.param("password");
		String code = req.param("randomNum");
		if (mobile == null || password == null || code == null) return MallServer.reply(false, "请填写手机号、验证码和密码");
		if (server.member(mobile) != null) return MallServer.reply(false, "该手机号已注册");
		String wrong = server.sms.check(mobile, req.sessionIds(), code);
		if (wrong != null) return MallServer.reply(false, wrong);
		Member m = new Member();
		m.id = server.data.nextMemberId();
		m.loginName = mobile;
		m.mobile = mobile;
		m.password = password.toLowerCase();
		m.nickname = mobile;
		m.sex = "1";
		m.email = "";
		m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		server.data.members.add(m);
		return MallServer.reply(true, "注册成功");
	}
}
