/*
 * Stand-in for the mall backend, which can't be had: a gift a member collected, as kept in
 * the data file (stubs/server/data.json, "collections").
 */
package mallserver;

public class Collection {
	public int id;
	public int userId;
	public int giftId;
	String giftName;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
}
