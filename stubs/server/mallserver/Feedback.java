/*
 * Stand-in for the mall backend, which can't be had: a member's feedback, as kept by the mall
 * server replacement (stubs/server/data.json, "feedbacks").
 */
package mallserver;

public class Feedback {
	public int id;
	public int memberId;
	public String content;
	/** The phone number to answer to. */
	public String telephone;
	/** yyyy-MM-dd HH:mm:ss */
	public String createDate;
}
