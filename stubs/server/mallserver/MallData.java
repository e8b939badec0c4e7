/*
 * Stand-in for the mall backend, which can't be had: the state of the mall server replacement,
 * read from its JSON data file and kept in memory while it runs.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

class MallData {
	List<Member> members;
	List<Store> stores;
	List<News> news;
	List<MemberActivity> memberActivities;
	List<Invitation> invitations;
	/** The stores each member activity and theme invitation is held in. */
	List<StoreLink> activityStores;
	List<StoreLink> invitationStores;
	/** Sign-ups with their tickets (E73, E82). */
	List<Enrolment> activityJoins;
	List<Enrolment> invitationJoins;
	/** Shared news (E68). */
	List<NewsShare> newsShares;
	/** The newest app version (E99). */
	AppVersion appVersion;

	/** Fills in the lists the data file leaves out. */
	void init() {
		if (members == null) members = new ArrayList<>();
		if (stores == null) stores = new ArrayList<>();
		if (news == null) news = new ArrayList<>();
		if (memberActivities == null) memberActivities = new ArrayList<>();
		if (invitations == null) invitations = new ArrayList<>();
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
}
