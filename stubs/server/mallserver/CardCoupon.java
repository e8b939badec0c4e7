/*
 * Stand-in for the mall backend, which can't be had: a coupon the card system issued on a member
 * card, valid in every store, as kept in the data file (stubs/server/data.json, "cardCoupons").
 */
package mallserver;

class CardCoupon {
	String cardNo;
	String name;
	/** In yuan. */
	String amount;
	/** The last day it may be used, yyyy-MM-dd. */
	String expiry;
}
