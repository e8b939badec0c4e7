/*
 * Stand-in for the mall backend, which can't be had: an "invite friends" share of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "inviteInstalls").
 */
package mallserver;

class InviteInstall {
	int id;
	String shareTitle;
	String shareDescript2;
	/** The image, relative to /static/. */
	String imageRelativePath;
	/** East coins a share on one channel pays. */
	int integral;
	/** "1": paid once a day per channel. */
	String integralObtainMode;
	String content;
}
