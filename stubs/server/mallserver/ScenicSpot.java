/*
 * Stand-in for the mall backend, which can't be had: a scenic spot near a store in the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "scenicSpots").
 */
package mallserver;

class ScenicSpot {
	int id;
	int storeId;
	String scenicName;
	/** Images, relative to /static/. */
	String imgRelativePath;
	String imgAbsolutePath;
	String thumbSavedPath;
	String thumbAbsolutePath;
	/** Yuan; 0 for free entry. */
	String minPrice;
	String scenicLevel;
	String openTime;
	String address;
	String tel;
	/** HTML. */
	String detail;
	double locLongitude;
	double locLatitude;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
}
