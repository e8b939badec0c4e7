/*
 * Stand-in for the mall backend, which can't be had: one spin of a lucky wheel by a member, with
 * the prize it drew, as kept in the data file (stubs/server/data.json, "drawRecords").
 */
package mallserver;

public class DrawRecord {
	public int id;
	public int memberId;
	public int drawgameId;
	/** yyyy-MM-dd HH:mm:ss */
	public String createDate;
	public String prizePosition;
	/** False for a sector without a prize; such spins only count against the chances. */
	public boolean awardable;
	public String awardType;
	public String prizeMsgDialog;
	public String prizeAddress;
	public String customPhone;
	/** The QR text of an identity prize (awardType "2"), else empty. */
	public String prizeQrcode;
	public String prizeAvatorRelativie;
	public String prizeAvatorAbsolute;
	/** yyyy-MM-dd */
	public String prizeTime;
	public String changeDeadline;
	public String shareTitle;
	public String shareDescript;
	/** True once the prize has been collected (the app shows 已使用). */
	public boolean useable;
}
