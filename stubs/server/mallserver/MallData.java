/*
 * Stand-in for the mall backend, which can't be had: the state of the mall server replacement,
 * read from its JSON data file and kept in memory while it runs.
 */
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
	List<Message> messages;
	/** Files uploaded by the members (E26), by their path under /static/; not in the data file. */
	transient Map<String, byte[]> uploads;
	/** The newest app version (E99). */
	AppVersion appVersion;
	/** Daily sign-ins (E34-E36). */
	List<SignIn> signIns;
	/** The members' east-coin history (E37): every change of a balance adds a row. */
	List<BalanceRecord> balanceRecords;
	/** The rule for exchanging east coins for points (E38, E39). */
	EastcoinSetup eastcoinSetup;
	/** What sharing the app pays (E102, E103). */
	List<InviteInstall> inviteInstalls;
	/** Shares the members reported (E103). */
	List<Share> shares;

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
		if (messages == null) messages = new ArrayList<>();
		if (signIns == null) signIns = new ArrayList<>();
		if (balanceRecords == null) balanceRecords = new ArrayList<>();
		if (inviteInstalls == null) inviteInstalls = new ArrayList<>();
		if (shares == null) shares = new ArrayList<>();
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

	/** Adds a row, dated now, to the member's east-coin history (E37): coins in or out. */
	void record(int memberId, boolean in, String bizType, String decript, int coins) {
		BalanceRecord r = new BalanceRecord();
		for (BalanceRecord other : balanceRecords) r.id = Math.max(r.id, other.id);
		r.id++;
		r.memberId = memberId;
		r.fundFlow = in ? "1" : "0";
		r.tradeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		r.bizType = bizType;
		r.decript = decript;
		r.tradeIntegral = coins;
		balanceRecords.add(r);
	}

	/** The card bound to the member, or null. */
	Card cardOf(int memberId) {
		for (Card c : cards) {
			if (c.memberId == memberId) return c;
		}
		return null;
	}
}
