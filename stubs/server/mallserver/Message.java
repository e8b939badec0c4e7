/*
 * Stand-in for the mall backend, which can't be had: a system message to one member of the mall
 * server replacement, as kept in its data file (stubs/server/data.json, "messages").
 */
package mallserver;

class Message {
	int id;
	int memberId;
	String title;
	String content;
	/** yyyy-MM-dd HH:mm:ss, shown as is. */
	String creatDate;
	/** Whether the member has read it. */
	boolean readable;
}
