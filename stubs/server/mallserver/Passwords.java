/*
 * Stand-in for the mall backend, which can't be had: a forgotten password set anew with an SMS code
 * on the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;

class Passwords {
	private final MallServer server;

	Passwords(MallServer server) {
		this.server = server;
		server.on("/api/register/setPassword.vhtml", this::setPassword);
	}

	/** Takes mobile, password = md5, randomNum; Cookie JSESSIONID from info/getRandomCode.vhtml. */
	private JsonObject setPassword(Request req) {
		String mobile = req.param("mobile");
		String password = req.param("password");
		String code = req.param("randomNum");
		if (mobile == null || password == null || code == null) return MallServer.reply(false, "请填写手机号、验证码和新密码");
		Member m = server.member(mobile);
		if (m == null) return MallServer.reply(false, "该手机号未注册");
		String wrong = server.sms.check(mobile, req.sessionIds(), code);
		if (wrong != null) return MallServer.reply(false, wrong);
		m.password = password.toLowerCase();
		return MallServer.reply(true, "密码设置成功，请用新密码登录");
	}
}
