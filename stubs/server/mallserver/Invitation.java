/*
 * Stand-in for the mall backend, which can't be had: a theme invitation of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "invitations").
 */
package mallserver;

class Invitation {
	int id;
	String title;
	String brief;
	/** HTML. */
	String descript;
	/** yyyy-MM-dd, as are the sign-up times. */
	String activityStarttime;
	String activityEndtime;
	String creator;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
	int views;
	int attendNum;
	String signupStartTime;
	String signupEndTime;
	String status;
	String attendUserType;
	/** Card grades allowed, comma-separated (203, 204, 205); -1 for all. */
	String attendCardTypeSel;
	/** Images, relative to /static/. */
	String thumbSavedPath;
	String thumbAbsolutePath;
	String tel;
	/** Both true for sign-up to be offered. */
	boolean inviteResult;
	boolean signinResult;
	String url;
	/** "" hides the app's "read more" button. */
	String gotoWeixinUrl;
}
