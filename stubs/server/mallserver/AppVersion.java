/*
 * Stand-in for the mall backend, which can't be had: the newest app version the mall server
 * replacement offers, as kept in its data file (stubs/server/data.json, "appVersion").
 */
package mallserver;

class AppVersion {
	int id;
	String updateDate;
	/** The version name shown. */
	String version;
	/** HTML release notes. */
	String descript;
	/** Compared with the app's versionCode: an update is offered only when greater. */
	int serialNumber;
	/** The APK's URL; "" leaves the app to its built-in default. */
	String downloadUrl;
}
