/*
 * Runs the mini-game flow from the home screen's games entry against the local mall server,
 * checking both the screens and the server's play records. Logged in, it opens the game list and
 * plays 2048 by dispatching swipes until the board stops changing. It then compares the result
 * dialog with the newest play record. Next it opens the web game, calls that page's JavaScript
 * bridge directly and checks that the result is loaded back into the page. Logged out, the entry
 * shows only a toast.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenor.dbshopping.Screens.home;
import static cn.raltenor.dbshopping.Screens.text;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.List;
import mallserver.MallServer;
import mallserver.MiniGames;
import mallserver.MinigamePlay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.Members;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.widget.Game2048View;

@RunWith(RobolectricTestRunner.class)
public class MyGameListActivityTest {
	/**
	 * This member's play records and points are read back from the server.
	 */
	private static final String MOBILE = "13800000001";

	/** ApiClient is a singleton holding the preferences of the first test's application: start afresh. */
	@Before
	public void freshApiClient() {
		ApiClient.setInstance(null);
	}

	/** The 16 tiles as the player sees them. */
	private static String tiles(Game2048View board) {
		// The board's children are SIZE rows of SIZE TextViews, joined with commas. Two snapshots
		// are therefore equal exactly when every tile's text is unchanged.
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < Game2048View.SIZE; r++) {
			ViewGroup row = (ViewGroup) board.getChildAt(r);
			for (int c = 0; c < Game2048View.SIZE; c++) {
				s.append(((TextView) row.getChildAt(c)).getText()).append(',');
			}
		}
		return s.toString();
	}

	private static void swipe(View board, float dx, float dy) {
		// A gesture is just a down at (400, 400) and an up 100 ms later, shifted by dx and dy,
		// with no move events in between.
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
	}

	private static List<MinigamePlay> plays(MallServer server) {
		// The list comes in recorded order, so indexing it with the size taken before a play gives
		// that play's record.
		return MiniGames.plays(server, MOBILE);
	}

	@Test
	public void playsBothGamesAndTheServerRecordsEachScore() throws Exception {
		MallServer server = MallServer.startIfFree();
		Members.logIn(MOBILE);
		MainActivity main = home("3", "厦门思明店");
		main.findViewById(R.id.fram_main_lly_tourist_entrance).performClick();
		// The intent the main screen tried to start is taken from its shadow, so the game list
		// gets the same extras as in the app.
		MyGameListActivity games = Robolectric.buildActivity(MyGameListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) games.findViewById(R.id.myfoot_pull_listview);
		// The adapter has four rows; positions 1 and 2 are the two games used below.
		Wait.until(() -> list.getAdapter().getCount() == 4);
		assertEquals("2048", text(list.getAdapter().getView(1, null, list), R.id.mygame_title));

		// 2048: swipe round until no swipe changes the board; the score goes to the server
		list.performItemClick(null, 1, 1);
		MyGame2048Activity game = Robolectric.buildActivity(MyGame2048Activity.class, shadowOf(games).getNextStartedActivity()).setup().get();
		// The board is reached by structure: ll_current's grandparent, then its third child. This
		// lookup breaks if the layout nesting changes.
		Game2048View board = (Game2048View) ((ViewGroup) game.findViewById(R.id.ll_current).getParent().getParent()).getChildAt(2);
		// The record count and points are taken before playing, so the checks below look only at
		// this game.
		int plays = plays(server).size();
		double points = server.integral(MOBILE);
		// The moves are left, down, right, up, since screen y grows downward.
		float[][] moves = { { -300, 0 }, { 0, 300 }, { 300, 0 }, { 0, -300 } };
		// The loop stops once four swipes in a row leave the board unchanged, meaning a full cycle
		// of directions had no effect. It also stops after 20000 swipes. Any change resets stuck
		// to 0.
		for (int stuck = 0, i = 0; stuck < 4 && i < 20000; i++) {
			String before = tiles(board);
			swipe(board, moves[i % 4][0], moves[i % 4][1]);
			stuck = before.equals(tiles(board)) ? stuck + 1 : 0;
		}
		// the loading dialog is an AlertDialog too: wait for the result dialog after it
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The score is read from the screen after the game ends, and the dialog must quote it.
		String score = text(game, R.id.tv_currenScore);
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("本局得分：" + score + "\n获得积分：5", shadowOf(over).getMessage().toString());
		// Index plays is the first record added after the baseline count.
		MinigamePlay played = plays(server).get(plays);
		assertEquals(1, played.minigameId);
		assertEquals(Integer.parseInt(score), played.score);
		assertEquals(5, played.integral);
		// A delta of 0 demands that the two doubles are exactly equal.
		assertEquals(points + 5, server.integral(MOBILE), 0);

		// the eye test: its page calls the bridge at the end and is shown the points
		list.performItemClick(null, 2, 2);
		Intent toWeb = shadowOf(games).getNextStartedActivity();
		assertEquals("file:///android_asset/zqyl/index.htm", toWeb.getStringExtra("url"));
		// Opening and closing the asset fails the test if the page is not packaged with the app.
		RuntimeEnvironment.getApplication().getAssets().open("zqyl/index.htm").close();
		GameWebViewActivity web = Robolectric.buildActivity(GameWebViewActivity.class, toWeb).setup().get();
		WebView page = (WebView) web.findViewById(R.id.standardwv);
		assertEquals("file:///android_asset/zqyl/index.htm", shadowOf(page).getLastLoadedUrl());
		// The bridge object is the one the screen registered under gameovercallback.
		Object bridge = shadowOf(page).getJavascriptInterface("gameovercallback");
		Method clickOnAndroid = bridge.getClass().getMethod("clickOnAndroid", int.class);
		// setAccessible lets the reflective call through even when the bridge's class is not
		// public.
		clickOnAndroid.setAccessible(true);
		// This reports a score of 12, as the page's script would at the end of a game.
		clickOnAndroid.invoke(bridge, 12);
		// The result reaches the page as a javascript: URL loaded after the server answers, so the
		// test waits for it.
		Wait.until(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
		// The two arguments are the score and the points awarded, 12 and 10.
		assertEquals("javascript:viewPlayResult('12', '10')", shadowOf(page).getLastLoadedUrl());
		// Index plays + 1, because the 2048 game's record took index plays.
		played = plays(server).get(plays + 1);
		assertEquals(2, played.minigameId);
		assertEquals(12, played.score);
		assertEquals(10, played.integral);
	}

	@Test
	public void loggedOutTheHomePageKeepsTheGamesClosed() {
		MallServer.startIfFree();
		MainActivity main = home("3", "厦门思明店");
		main.findViewById(R.id.fram_main_lly_tourist_entrance).performClick();
		assertEquals("请登录后操作!", ShadowToast.getTextOfLatestToast());
		// Logged out, the entry starts no activity at all.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
