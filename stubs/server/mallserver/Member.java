/*
 * Stand-in for the mall backend, which can't be had: a member of the mall server replacement, as
 * kept in its data file (stubs/server/data.json, "members").
 */
package mallserver;

public class Member {
	public int id;
	/** The login name; the mobile for members who registered in the app. */
	public String loginName;
	public String mobile;
	/** MD5 of the password, lower-case hex. */
	public String password;
	public String nickname;
	/** "1" male, "0" female. */
	public String sex;
	public String email;
	/** yyyy-MM-dd HH:mm:ss */
	public String createTime;
	/** Staff who may verify QR codes. */
	public boolean hasPermission;
	/** The uploaded avatar, a path under /static/; "" for none. */
	public String photo = "";
}
