/*
 * Stand-in for the mall backend, which can't be had: a member's share of a lucky wheel, as
 * kept in the data file (stubs/server/data.json, "drawShares").
 */
package mallserver;

public class DrawShare {
	public int id;
	public int userId;
	public int drawgameId;
	public String shareTitle;
	public String shareContent;
	/** The channel, e.g. 微信好友. */
	public String shareto;
	/** yyyy-MM-dd HH:mm:ss */
	public String createDate;
	public String userIp;
	public String device;
	public String deviceImei;
}
