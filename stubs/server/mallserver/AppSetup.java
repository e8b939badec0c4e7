/*
 * Stand-in for the mall backend, which can't be had: the app's settings that the More tab shows,
 * as kept in the data file of the mall server replacement (stubs/server/data.json, "appSetup").
 */
package mallserver;

class AppSetup {
	int id;
	String serviceTel;
	String serviceTime;
	/** HTML. */
	String versionDeclare;
	/** HTML. */
	String techSupport;
	String techSupportUrl;
	String aboutMe;
	String helpInfo;
}
