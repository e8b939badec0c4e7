/*
 * Stand-in for the mall backend, which can't be had: the app settings of one member of the mall
 * server replacement, as kept in its data file (stubs/server/data.json, "appUserSetups"; a member
 * without a row gets one that receives pushes).
 */
package mallserver;

class AppUserSetup {
	int id;
	/** The member's id. */
	int userId;
	/** "1" receives the activity pushes, "2" not. */
	String activityAcceptable;
}
