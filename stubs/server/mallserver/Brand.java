/*
 * Stand-in for the mall backend, which can't be had: a brand (a shop on a floor) in the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "brands").
 */
package mallserver;

class Brand {
	int id;
	int floorId;
	String positionNumber;
	String name;
	String brandFeature;
	String address;
	String detail;
	/** Order within its floor. */
	int sequence;
	int brandCategoryId;
	/** The logo, relative to /static/. */
	String logoSavedPath;
	String logoAbsolutePath;
}
