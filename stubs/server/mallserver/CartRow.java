/*
 * Stand-in for the mall backend, which can't be had: a row of a member's shopping cart, as
 * kept in the data file (stubs/server/data.json, "cartRows").
 */
package mallserver;

public class CartRow {
	public int id;
	public int userId;
	public int giftId;
	public int storeId;
	public int quantity;
}
