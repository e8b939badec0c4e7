/*
 * Stand-in for the mall backend, which can't be had: a store's lucky wheel of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "drawgames").
 */
package mallserver;

import java.util.List;

class Drawgame {
	int id;
	int storeId;
	/** The id the app sends back to spin (gameStart.vhtml). */
	String awardId;
	String title;
	String gameRule;
	/** HTML. */
	String descript;
	/** yyyy-MM-dd HH:mm:ss */
	String validityStart;
	String validityEnd;
	/** The wheel image, relative to /static/. */
	String wheelImg;
	/** "1": a member has limitPerday chances a day; any other value: no limit. */
	String timesPerday;
	int limitPerday;
	/** Days a prize may be collected in. */
	String changeDeadline;
	String shareTitle;
	String shareDescript;
	/** One per sector of the wheel, positions 1 to prizes.size(). */
	List<Prize> prizes;

	static class Prize {
		int position;
		/** Relative chance of this sector. */
		int weight;
		boolean awardable;
		/** "1" goods, "2" identity prize with a QR code, "3" points, "0" no prize. */
		String awardType;
		/** The text the app shows for this result. */
		String prizeMsgDialog;
		String prizeAddress;
		String customPhone;
		/** The prize image, relative to /static/. */
		String avator;
	}
}
