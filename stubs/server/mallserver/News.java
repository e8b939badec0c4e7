/*
 * Stand-in for the mall backend, which can't be had: a news article of the mall server
 * replacement, as kept in its data file (stubs/server/data.json, "news").
 */
package mallserver;

class News {
	int id;
	String title;
	/** yyyy-MM-dd HH:mm:ss */
	String createDate;
	String creator;
	int views;
	String decript;
	/** Images, relative to /static/. */
	String thumbSavedPath;
	String thumbAbsolutePath;
	/** Banner image, relative to /static/. */
	String rollSavedPath;
	String recommendable;
}
