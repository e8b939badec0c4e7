/*
 * Stand-in for the mall backend, which can't be had: the personal data endpoints
 * and the logout of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;

class Profile {
	private final MallServer server;

	Profile(MallServer server) {
		this.server = server;
		server.on("/api/logout/logout.vhtml", this::logout);
		server.on("/api/info/getInfo.vhtml", this::info);
		server.on("/api/info/setNickName.vhtml", this::setNickName);
		server.on("/api/info/setMobile.vhtml", this::setMobile);
		server.on("/api/info/setSex.vhtml", this::setSex);
		server.on("/api/info/updatePassword.vhtml", this::updatePassword);
		server.on("/api/info/upload.vhtml", this::upload);
	}

	/** The token no longer identifies the member. */
	private JsonObject logout(Request req) {
		if (server.sessions.memberOf(req) == null) return Sessions.unlogin();
		server.sessions.revoke(req.param("token"));
		return MallServer.reply(true, "已退出登录");
	}

	/** The member's personal data; username is the nickname. */
	private JsonObject info(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		JsonObject data = new JsonObject();
		data.addProperty("id", String.valueOf(m.id));
		data.addProperty("username", m.nickname);
		data.addProperty("createTime", m.createTime);
		data.addProperty("email", m.email);
		data.addProperty("loginName", m.loginName);
		data.addProperty("password", "");
		data.addProperty("sex", m.sex);
		data.addProperty("mobile", m.mobile);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Takes nickName. */
	private JsonObject setNickName(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String nick = req.param("nickName");
		if (nick == null || nick.trim().isEmpty()) return MallServer.reply(false, "昵称不能为空");
		m.nickname = nick.trim();
		return MallServer.reply(true, "昵称修改成功");
	}

	/** Takes mobile and randomNum, the SMS code info/getRandomCode.vhtml sent to that mobile (Cookie JSESSIONID from it). */
	private JsonObject setMobile(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String mobile = req.param("mobile");
		String code = req.param("randomNum");
		if (mobile == null || code == null) return MallServer.reply(false, "请填写手机号和验证码");
		Member other = server.member(mobile);
		if (other != null && other != m) return MallServer.reply(false, "该手机号已被其他会员使用");
		String wrong = server.sms.check(mobile, req.sessionIds(), code);
		if (wrong != null) return MallServer.reply(false, wrong);
		m.mobile = mobile;
		return MallServer.reply(true, "手机号修改成功");
	}

	/** Takes sex "1" male, "0" female. */
	private JsonObject setSex(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String sex = req.param("sex");
		if (!"1".equals(sex) && !"0".equals(sex)) return MallServer.reply(false, "性别不正确");
		m.sex = sex;
		return MallServer.reply(true, "性别修改成功");
	}

	/** Takes password = md5 of the new one, oldPassword = md5 of the current one (none for a member without a password). */
	private JsonObject updatePassword(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String password = req.param("password");
		String old = req.param("oldPassword");
		if (password == null) return MallServer.reply(false, "请输入新密码");
		boolean hasPassword = m.password != null && !m.password.isEmpty();
		if (hasPassword && (old == null || !old.equalsIgnoreCase(m.password))) return MallServer.reply(false, "原密码错误");
		m.password = password.toLowerCase();
		return MallServer.reply(true, "密码修改成功，请重新登录");
	}

	/** The body is the new photo (JPEG); fileName names the phone's file. */
	private JsonObject upload(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		byte[] photo;
		try {
			photo = req.exchange.getRequestBody().readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (photo.length == 0) return MallServer.reply(false, "请选择要上传的图片");
		m.photo = "avatar/" + m.id + "-" + System.currentTimeMillis() + ".jpg";
		server.data.uploads.put(m.photo, photo);
		return MallServer.reply(true, "头像上传成功");
	}
}
