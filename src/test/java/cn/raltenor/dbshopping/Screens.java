package cn.raltenor.dbshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import mallserver.MallServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.ui.MainActivity;

/** What the screen tests do again and again: open screens as their callers do, read, type, wait for answers. */
public final class Screens {
	private Screens() {
	}

	/**
	 * The mall server, started when port 8080 is free, for an app without an ApiClient yet: the singleton
	 * keeps the Application, and so the preferences, of the test that made it.
	 */
	public static MallServer server() {
		ApiClient.setInstance(null);
		return MallServer.startIfFree();
	}

	/** MainActivity as the store choice opens it for the store. */
	public static MainActivity home(String storeId, String storeName) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("entry", "nogps")
				.putExtra("storeSelectedId", storeId).putExtra("storeSelectedName", storeName)).setup().get();
	}

	/** Switches MainActivity to the footer tab (child 0, 2, 4, 6 or 8) and lets the tab switch end. */
	public static void tab(MainActivity main, int child) {
		((ViewGroup) main.findViewById(R.id.main_linearlayout_footer)).getChildAt(child).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Waits until the screen starts another, and gives the intent it started it with. */
	public static Intent next(Activity from) {
		Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Waits until the screen starts one of the given type, and opens it with the intent it was started with. */
	public static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		Wait.until(() -> {
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
				if (i.getComponent().getClassName().equals(type.getName())) started[0] = i;
			}
			return started[0] != null;
		});
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Taps the view and opens the screen it starts at once, which must be of the type, with its intent. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	public static void back(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** The text of the screen's TextView with the id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with the id inside the view (a row, say). */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Types the text into the field with the id. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and waits for the toast that answers it. */
	public static void click(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitForToast();
	}

	/** Clicks the view and waits for the toast that says the text. */
	public static void click(Activity a, int id, String toast) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitForToast(toast);
	}

	/** Waits until a toast shows. */
	public static void waitForToast() {
		Wait.until(() -> ShadowToast.getLatestToast() != null);
	}

	/** Waits until the latest toast says the text. */
	public static void waitForToast(String text) {
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the footer of the screen's list shows and says the text. */
	public static void waitForFooter(Activity a, String text) {
		Wait.until(() -> a.findViewById(R.id.listview_foot_more) != null && text.equals(text(a, R.id.listview_foot_more)));
	}

	/** The list's own rows: its adapter without the pull-to-refresh header and the footer. */
	public static ListAdapter rowsOf(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of the rows' TextView with the id, as the list shows them. */
	public static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < rowsOf(list).getCount(); i++) {
			texts.add(text(rowsOf(list).getView(i, null, list), id));
		}
		return texts;
	}

	/** The text of the rows' TextView with the id, as the screen's list with the list id shows them. */
	public static List<String> rows(Activity a, int listId, int id) {
		return rows((ListView) a.findViewById(listId), id);
	}

	/** The status badge of the list's row at the position: its text, or "" while it is hidden. */
	public static String badge(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return row.findViewById(R.id.status_ll).getVisibility() == View.VISIBLE ? text(row, R.id.status_tv) : "";
	}

	/** Taps the title bar's share icon and, the toasts cleared, the platform at the position of the share grid. */
	public static void share(Activity page, int position) {
		page.findViewById(R.id.main_header_menu).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.shared_gv);
		ShadowToast.reset();
		grid.performItemClick(null, position, position);
	}
}
