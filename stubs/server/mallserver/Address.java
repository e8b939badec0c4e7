/*
 * Stand-in for the mall backend, which can't be had: a member's shipping address, one a
 * member, as kept in the data file (stubs/server/data.json, "addresses").
 */
package mallserver;

public class Address {
	public int id;
	public int userId;
	public String contactName;
	String contactTel = "";
	public String contactMobile;
	public String contactAddress;
	String contactZipcode = "";
	String contactCity = "";
	String contactProvince = "";
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
	String defaultable = "1";
}
