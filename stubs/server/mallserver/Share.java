/*
 * Stand-in for the mall backend, which can't be had: a share a member of the mall server
 * replacement reported, as kept in its data file (stubs/server/data.json, "shares").
 */
package mallserver;

class Share {
	int memberId;
	/** The channel, e.g. 微信好友, 短信. */
	String shareto;
	String shareTitle;
	String targetUrl;
	/** yyyy-MM-dd HH:mm:ss */
	String shareTime;
	/** East coins it paid (0 when the channel had paid that day already). */
	int reward;
}
