/*
 * Stand-in for the mall backend, which can't be had: a news article shared by a member, as
 * kept in the data file (stubs/server/data.json, "newsShares").
 */
package mallserver;

public class NewsShare {
	public int newsId;
	public int memberId;
	/** The channel: 微信好友, 微信朋友圈, QQ好友, QQ空间, 新浪微博, 短信 or "". */
	public String shareto;
	/** The text shared (the article's title). */
	public String content;
	/** yyyy-MM-dd HH:mm:ss */
	public String shareDate;
	/** East coins the share earned: the member's first share of the article earns them. */
	public int award;
}
