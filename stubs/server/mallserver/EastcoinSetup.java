/*
 * Stand-in for the mall backend, which can't be had: the rule for exchanging east coins for points
 * of the mall server replacement, as kept in its data file (stubs/server/data.json,
 * "eastcoinSetup").
 */
package mallserver;

class EastcoinSetup {
	int id;
	/** East coins a step: an exchange is a multiple of it. */
	int eastcoin;
	/** Points a step gives. */
	int exchangeIntegral;
	String descript;
}
