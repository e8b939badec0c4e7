/*
 * Stand-in for the mall backend, which can't be had: the balances of one member of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "balances"; a member without a
 * row has none).
 */
package mallserver;

class Balance {
	int memberId;
	/** East coins (东币). */
	int eastCoin;
	/** Points (积分). */
	double integral;
	double voucherAmount;
}
