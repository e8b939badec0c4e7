/*
 * Stand-in for the mall backend, which can't be had: a floor of a store in the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "floors").
 */
package mallserver;

class Floor {
	int id;
	int storeId;
	String name;
	/** Below 0 for basements; the app preselects the first floor above 0. */
	int floorLevel;
	/** The floor plan, relative to /static/. */
	String imgRelativePath;
	String imgAbsolutePath;
	String floorDescript;
}
