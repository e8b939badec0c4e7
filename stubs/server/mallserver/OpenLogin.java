/*
 * Stand-in for the mall backend, which can't be had: a QQ or Sina account bound to a member of the
 * mall server replacement (stubs/server/data.json, "openLogins"), made by firstLoginCallback.vhtml
 * and read by otherLoginCallback.vhtml.
 */
package mallserver;

class OpenLogin {
	int memberId;
	/** "qq" or "sina", as the app sends it. */
	String type;
	/** The QQ openid, or the Sina access token. */
	String openId;
}
