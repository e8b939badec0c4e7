/*
 * Stand-in for the mall backend, which can't be had: a mini game of the mall server replacement,
 * as kept in its data file (stubs/server/data.json, "minigames").
 */
package mallserver;

class Minigame {
	int id;
	/** The app opens a game by this name: "2048" or "眼力" in it. */
	String mingameName;
	String minigameDescript;
	/** Images, relative to /static/. */
	String thumbRelativePath;
	String thumbAbsolutePath;
	/** Points for a rewarded play. */
	int playRewardIntegral;
	String minigameType;
	String openUrl;
	/** The first this many plays of a member each day are rewarded. */
	int awardIntegralPrevNum;
	/** Plays so far, all members. */
	int playTimes;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
	String status;
}
