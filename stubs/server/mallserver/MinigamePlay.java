/*
 * Stand-in for the mall backend, which can't be had: a finished mini game and its score, as
 * kept in the data file (stubs/server/data.json, "minigamePlays").
 */
package mallserver;

public class MinigamePlay {
	public int id;
	public int memberId;
	public int minigameId;
	public int score;
	/** Points the play earned. */
	public int integral;
	/** yyyy-MM-dd HH:mm:ss */
	public String createDate;
}
