/*
 * Stand-in for the mall backend, which can't be had: a member card of the mall server replacement,
 * as kept in its data file (stubs/server/data.json: "cards", bound to members, and "unclaimedCards").
 */
package mallserver;

class Card {
	/** The member who claimed the card; 0 while no member has. */
	int memberId;
	String cardNo;
	/** The card level: 203, 204 or 205. */
	String cardVip;
	/** The card holder. */
	String realName;
	String identificationNo;
	String address;
	/** The phone the card was issued with, which gets the codes for binding and unbinding; null: its member's mobile. */
	String mobile;
	/** Points on the card that no member has received yet: binding adds them to the member's balance. */
	double integral;
	/** When and from which device the card was bound; null while unbound or if not known. */
	String bandingTime;
	String deviceImei;
}
