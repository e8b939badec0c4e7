/*
 * Stand-in for the mall backend, which can't be had: login of the mall server replacement —
 * dynamic codes, tokens issued at login and checked by the member endpoints.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Sessions {
	private static final SecureRandom RANDOM = new SecureRandom();
	private final MallServer server;
	private final Map<String, Integer> tokens = new HashMap<>();
	/** Dynamic codes handed out and not used yet. */
	private final List<String> dynamicCodes = new ArrayList<>();

	Sessions(MallServer server) {
		this.server = server;
		server.on("/api/login/getLoginDynamicCode.vhtml", this::dynamicCode);
		server.on("/api/login/loginAnthen.vhtml", this::login);
	}

	/** The member whose token the request carries, or null. */
	Member memberOf(Request req) {
		return memberOf(req.param("token"));
	}

	Member memberOf(String token) {
		Integer id = tokens.get(token);
		if (id == null) return null;
		for (Member m : server.data.members) {
			if (m.id == id) return m;
		}
		return null;
	}

	/** The reply to a request without a valid token: the app forgets its login. */
	static JsonObject unlogin() {
		JsonObject o = MallServer.reply(false, "请先登录");
		o.addProperty("unlogin", true);
		return o;
	}

	String issueToken(Member m) {
		String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
		tokens.put(token, m.id);
		return token;
	}

	void revoke(String token) {
		tokens.remove(token);
	}

	/** A dynamic code for the next login and a session id. */
	private JsonObject dynamicCode(Request req) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		dynamicCodes.add(code);
		JsonObject data = new JsonObject();
		data.addProperty("dynamic", code);
		data.addProperty("sessionId", Long.toHexString(RANDOM.nextLong()));
		JsonObject reply = MallServer.reply(true, "获取成功");
		reply.add("data", data);
		return reply;
	}

	/** Takes loginName and password = md5(md5(plain) + dynamic code of login/getLoginDynamicCode.vhtml). */
	private JsonObject login(Request req) {
		String name = req.param("loginName");
		String password = req.param("password");
		Member member = null;
		for (Member m : server.data.members) {
			if (m.loginName.equals(name)) member = m;
		}
		if (member == null || password == null) return MallServer.reply(false, "用户名或密码错误");
		for (String code : dynamicCodes) {
			if (md5(member.password + code).equalsIgnoreCase(password)) {
				dynamicCodes.remove(code);
				JsonObject data = new JsonObject();
				data.addProperty("hasPermission", String.valueOf(member.hasPermission));
				data.addProperty("token", issueToken(member));
				JsonObject reply = MallServer.reply(true, "登录成功");
				reply.add("data", data);
				return reply;
			}
		}
		return MallServer.reply(false, "用户名或密码错误");
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
