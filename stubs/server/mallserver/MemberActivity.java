/*
 * Stand-in for the mall backend, which can't be had: a member activity of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "memberActivities").
 */
package mallserver;

class MemberActivity {
	int id;
	String actName;
	/** yyyy-MM-dd, as are the sign-up times. */
	String actStarttime;
	String actEndtime;
	String actAddress;
	String creator;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
	int views;
	String status;
	String signupStartTime;
	String signupEndTime;
	int maxAttendNum;
	int attendNum;
	String pushable;
	String pushTitle;
	String pushDetailUrl;
	/** Images, relative to /static/. */
	String thumbSavedPath;
	String thumbAbsolutePath;
	String attendUserType;
	/** Card grades allowed, comma-separated (203, 204, 205); -1 for all. */
	String attendCardTypeSel;
	String tel;
	/** HTML. */
	String actDescipt;
	/** Both true for sign-up to be offered. */
	boolean actResult;
	boolean signinResult;
	String url;
	/** "" hides the app's "read more" button. */
	String gotoWeixinUrl;
}
