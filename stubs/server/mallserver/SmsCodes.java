/*
 * Stand-in for the mall backend, which can't be had, and for its SMS gateway: a code is "sent" by
 * printing it to the server's log and kept per mobile and per session id for 180 s.
 */
package mallserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SmsCodes {
	static final long VALID_MS = 180_000;

	private static class Code {
		String mobile;
		String code;
		long expires;
		boolean used;
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Code> byMobile = new HashMap<>();
	private final Map<String, Code> bySession = new HashMap<>();

	/** Sends a new code to the mobile; returns the session id it is kept under. */
	String send(String mobile) {
		Code old = byMobile.get(mobile);
		if (old != null) old.used = true;
		Code c = new Code();
		c.mobile = mobile;
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expires = System.currentTimeMillis() + VALID_MS;
		String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		byMobile.put(mobile, c);
		bySession.put(sessionId, c);
		System.out.println("mall server: SMS to " + mobile + ": code " + c.code);
		return sessionId;
	}

	/**
	 * Checks a code against the one issued under the first known session id, or else the mobile's;
	 * uses it up when right. Returns null when right, else the message to show.
	 */
	String check(String mobile, List<String> sessionIds, String code) {
		Code c = null;
		for (String id : sessionIds) {
			c = bySession.get(id);
			if (c != null) break;
		}
		if (c == null) c = byMobile.get(mobile);
		if (c == null || c.used || !c.mobile.equals(mobile) || !c.code.equals(code)) return "验证码错误";
		if (System.currentTimeMillis() > c.expires) return "验证码已过期，请重新获取";
		c.used = true;
		return null;
	}

	String lastCode(String mobile) {
		Code c = byMobile.get(mobile);
		return c == null ? null : c.code;
	}
}
