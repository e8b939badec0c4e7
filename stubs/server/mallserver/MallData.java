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
	/** QQ and Sina accounts bound to members. */
	List<OpenLogin> openLogins;
	List<Balance> balances;
	List<Card> cards;
	/** Cards the mall has issued that no member has claimed yet (memberId 0): init() adds them to cards. */
	List<Card> unclaimedCards;
	List<Message> messages;
	/** The members' app settings. */
	List<AppUserSetup> appUserSetups;
	/** Files uploaded by the members, by their path under /static/; not in the data file. */
	transient Map<String, byte[]> uploads;
	List<Drawgame> drawgames;
	List<DrawRecord> drawRecords;
	List<DrawShare> drawShares;
	List<Minigame> minigames;
	List<MinigamePlay> minigamePlays;
	List<Floor> floors;
	List<Brand> brands;
	List<BrandCategory> brandCategories;
	List<ScenicSpot> scenicSpots;
	/** The stores each member activity and theme invitation is held in. */
	List<StoreLink> activityStores;
	List<StoreLink> invitationStores;
	/** Sign-ups with their tickets. */
	List<Enrolment> activityJoins;
	List<Enrolment> invitationJoins;
	/** Shared news. */
	List<NewsShare> newsShares;
	/** The newest app version. */
	AppVersion appVersion;
	/** Daily sign-ins. */
	List<SignIn> signIns;
	/** The members' east-coin history: every change of a balance adds a row. */
	List<BalanceRecord> balanceRecords;
	/** The rule for exchanging east coins for points. */
	EastcoinSetup eastcoinSetup;
	/** What sharing the app pays. */
	List<InviteInstall> inviteInstalls;
	/** Shares the members reported. */
	List<Share> shares;
	/** The More tab's settings. */
	AppSetup appSetup;
	List<HelpPage> helpPages;
	List<InstallRecord> installRecords;
	List<Feedback> feedbacks;
	/** The points mall: gift categories, gifts, their stock per store, vouchers. */
	List<GiftCate> giftCates;
	List<Gift> gifts;
	List<GiftStock> giftStocks;
	List<Voucher> vouchers;
	/** The members' collected gifts, cart rows, addresses and gift orders. */
	List<Collection> collections;
	List<CartRow> cartRows;
	List<Address> addresses;
	List<GiftOrder> giftOrders;
	/** Vouchers the members exchanged for points and the coupons the card system put on member cards. */
	List<VoucherOrder> voucherOrders;
	List<CardCoupon> cardCoupons;

	/** Fills in the lists the data file leaves out. */
	void init() {
		if (members == null) members = new ArrayList<>();
		if (stores == null) stores = new ArrayList<>();
		if (news == null) news = new ArrayList<>();
		if (memberActivities == null) memberActivities = new ArrayList<>();
		if (invitations == null) invitations = new ArrayList<>();
		if (helpPages == null) helpPages = new ArrayList<>();
		if (installRecords == null) installRecords = new ArrayList<>();
		if (feedbacks == null) feedbacks = new ArrayList<>();
		if (giftCates == null) giftCates = new ArrayList<>();
		if (gifts == null) gifts = new ArrayList<>();
		if (giftStocks == null) giftStocks = new ArrayList<>();
		if (vouchers == null) vouchers = new ArrayList<>();
		if (collections == null) collections = new ArrayList<>();
		if (cartRows == null) cartRows = new ArrayList<>();
		if (addresses == null) addresses = new ArrayList<>();
		if (giftOrders == null) giftOrders = new ArrayList<>();
		if (voucherOrders == null) voucherOrders = new ArrayList<>();
		if (cardCoupons == null) cardCoupons = new ArrayList<>();
		if (openLogins == null) openLogins = new ArrayList<>();
		if (balances == null) balances = new ArrayList<>();
		if (cards == null) cards = new ArrayList<>();
		if (unclaimedCards != null) cards.addAll(unclaimedCards);
		if (messages == null) messages = new ArrayList<>();
		if (signIns == null) signIns = new ArrayList<>();
		if (balanceRecords == null) balanceRecords = new ArrayList<>();
		if (inviteInstalls == null) inviteInstalls = new ArrayList<>();
		if (shares == null) shares = new ArrayList<>();
		if (appUserSetups == null) appUserSetups = new ArrayList<>();
		uploads = new HashMap<>();
		if (drawgames == null) drawgames = new ArrayList<>();
		if (drawRecords == null) drawRecords = new ArrayList<>();
		if (drawShares == null) drawShares = new ArrayList<>();
		if (minigames == null) minigames = new ArrayList<>();
		if (minigamePlays == null) minigamePlays = new ArrayList<>();
		if (floors == null) floors = new ArrayList<>();
		if (brands == null) brands = new ArrayList<>();
		if (brandCategories == null) brandCategories = new ArrayList<>();
		if (scenicSpots == null) scenicSpots = new ArrayList<>();
		if (activityStores == null) activityStores = new ArrayList<>();
		if (invitationStores == null) invitationStores = new ArrayList<>();
		if (activityJoins == null) activityJoins = new ArrayList<>();
		if (invitationJoins == null) invitationJoins = new ArrayList<>();
		if (newsShares == null) newsShares = new ArrayList<>();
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

	/** Adds a row, dated now, to the member's east-coin history: coins in or out. */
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
