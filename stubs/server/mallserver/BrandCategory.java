/*
 * Stand-in for the mall backend, which can't be had: a brand category in the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "brandCategories").
 */
package mallserver;

class BrandCategory {
	int id;
	String name;
	String remark;
	int sequence;
}
