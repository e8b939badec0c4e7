/*
 * Stand-in for the mall backend, which can't be had: one daily sign-in of a member of the mall
 * server replacement, as kept in its data file (stubs/server/data.json, "signIns").
 */
package mallserver;

class SignIn {
	int memberId;
	/** yyyy-MM-dd HH:mm:ss */
	String signinTime;
	/** East coins the sign-in gave. */
	int gain;
	/** The store the member chose, or null. */
	String signinStore;
}
