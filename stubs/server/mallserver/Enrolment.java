/*
 * Stand-in for the mall backend, which can't be had: a member's sign-up to a member activity or a
 * theme invitation, with its QR ticket, as kept in the data file (stubs/server/data.json,
 * "activityJoins" and "invitationJoins").
 */
package mallserver;

public class Enrolment {
	/** The member activity's or the theme invitation's id. */
	public int campaignId;
	public int memberId;
	/** The store chosen at sign-up. */
	public int storeId;
	/** The ticket's QR text. */
	public String qrCode;
	/** The member's card grade at sign-up (203, 204, 205), "" without a card. */
	public String gradeType;
	/** yyyy-MM-dd HH:mm:ss */
	public String createDate;
	/** Set when staff have scanned the ticket. */
	public boolean used;
}
