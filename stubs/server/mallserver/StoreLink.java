/*
 * Stand-in for the mall backend, which can't be had: the stores a member activity or a theme
 * invitation is held in, as kept in the data file (stubs/server/data.json, "activityStores" and
 * "invitationStores").
 */
package mallserver;

import java.util.List;

class StoreLink {
	/** The member activity's or the theme invitation's id. */
	int campaignId;
	List<Integer> storeIds;
}
