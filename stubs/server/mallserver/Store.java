/*
 * Stand-in for the mall backend, which can't be had: a store of the mall server replacement, as
 * kept in its data file (stubs/server/data.json, "stores").
 */
package mallserver;

class Store {
	int id;
	String name;
	String province;
	/** The app knows only 福州市 and 厦门市 in its store picker. */
	String city;
	String address;
	double longitude;
	double latitude;
	String brief;
}
