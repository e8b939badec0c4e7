/*
 * Stand-in for the mall backend, which can't be had: a member card bound to a member of the mall
 * server replacement, as kept in its data file (stubs/server/data.json, "cards").
 */
package mallserver;

class Card {
	int memberId;
	String cardNo;
	/** The card level: 203, 204 or 205. */
	String cardVip;
	/** The card holder. */
	String realName;
	String identificationNo;
	String address;
}
