/*
 * Stand-in for the mall backend, which can't be had: one row of a member's east-coin history of the
 * mall server replacement, as kept in its data file (stubs/server/data.json, "balanceRecords").
 */
package mallserver;

class BalanceRecord {
	int id;
	int memberId;
	/** "1" coins in, "0" coins out. */
	String fundFlow;
	/** yyyy-MM-dd HH:mm:ss */
	String tradeDate;
	/** "1" sign-in, "2" exchange for points, "3" share reward. */
	String bizType;
	String decript;
	/** East coins in or out. */
	int tradeIntegral;
}
