/*
 * Stand-in for the mall backend, which can't be had: the stock of a gift in one store, as kept in
 * the data file (stubs/server/data.json, "giftStocks"); orders take from it.
 */
package mallserver;

class GiftStock {
	int id;
	int giftId;
	int storeId;
	int quantity;
}
