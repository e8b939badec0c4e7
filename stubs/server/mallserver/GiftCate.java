/*
 * Stand-in for the mall backend, which can't be had: a category of the points mall's gifts, as
 * kept in the data file (stubs/server/data.json, "giftCates").
 */
package mallserver;

class GiftCate {
	int id;
	int sortnum;
	String status = "1";
	int parentId;
	String cateName;
}
