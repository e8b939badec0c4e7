/*
 * Stand-in for the mall backend, which can't be had: a download of an app update, as kept by
 * the mall server replacement (stubs/server/data.json, "installRecords").
 */
package mallserver;

public class InstallRecord {
	public int id;
	/** The phone model. */
	public String deviceType;
	/** The phone's local date text. */
	public String installDate;
	public String deviceImei;
	public String deviceOs;
	public String version;
}
