/*
 * Stand-in for the mall backend, which can't be had: a help page, as kept in the data file of
 * the mall server replacement (stubs/server/data.json, "helpPages").
 */
package mallserver;

class HelpPage {
	int id;
	String title;
	/** The page's full URL; the app shows the first row's. */
	String url;
}
