/*
 * Stand-in for the mall backend, which can't be had: the state of the mall server replacement,
 * read from its JSON data file and kept in memory while it runs.
 */
package mallserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MallData {
	List<Member> members;
	List<Store> stores;
	List<News> news;
	List<MemberActivity> memberActivities;
	List<Invitation> invitations;
	/** QQ and Sina accounts bound to members (E14). */
	List<OpenLogin> openLogins;
	List<Balance> balances;
	List<Card> cards;
	/** Cards the mall has issued that no member has claimed yet (memberId 0): init() adds them to cards. */
	List<Card> unclaimedCards;
	List<Message> messages;
	/** Files uploaded by the members (E26), by their path under /static/; not in the data file. */
	transient Map<String, byte[]> uploads;
	/** The newest app version (E99). */
	AppVersion appVersion;

	/** Fills in the lists the data file leaves out. */
	void init() {
		if (members == null) members = new ArrayList<>();
		if (stores == null) stores = new ArrayList<>();
		if (news == null) news = new ArrayList<>();
		if (memberActivities == null) memberActivities = new ArrayList<>();
		if (invitations == null) invitations = new ArrayList<>();
		if (openLogins == null) openLogins = new ArrayList<>();
		if (balances == null) balances = new ArrayList<>();
		if (cards == null) cards = new ArrayList<>();
		if (unclaimedCards != null) cards.addAll(unclaimedCards);
		if (messages == null) messages = new ArrayList<>();
		uploads = new HashMap<>();
	}

	int nextMemberId() {
		int max = 0;
		for (Member m : members) max = Math.max(max, m.id);
		return max + 1;
	}

	/** The member's balances; a member without a row gets one with none. */
	Balance balanceOf(int memberId) {
		for (Balance b : balances) {
			if (b.memberId == memberId) return b;
		}
		Balance b = new Balance();
		b.memberId = memberId;
		balances.add(b);
		return b;
	}

	/** The card bound to the member, or null. */
	Card cardOf(int memberId) {
		for (Card c : cards) {
			if (c.memberId == memberId) return c;
		}
		return null;
	}
}
