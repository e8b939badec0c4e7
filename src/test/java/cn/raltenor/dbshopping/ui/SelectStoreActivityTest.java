/*
 * Checks the store choice screen, which groups stores under the two cities 福州市 and 厦门市. pick
 * builds the screen from the caller's intent and waits for the adapter. It then checks the city
 * layout and clicks the first store of the second city, which must close the screen. The first
 * test walks through the three entry values and what each returns: a fresh MainActivity start,
 * result 502, or result 102 with the store's name and id. The second test restarts the server on a
 * copy of the stub data whose store list is empty.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import mallserver.MallServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.Wait;

@RunWith(RobolectricTestRunner.class)
public class SelectStoreActivityTest {

	@Before
	public void setUp() {
		MallServer.startIfFree();
	}

	/** Opens the store choice with the caller's intent, waits for the cities and picks 厦门思明店. */
	private SelectStoreActivity pick(Intent intent) {
		SelectStoreActivity choice = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().get();
		ExpandableListView list = (ExpandableListView) choice.findViewById(R.id.store_expand_lv);
		// A non-null adapter is taken as the sign that the cities have loaded.
		Wait.until(() -> list.getExpandableListAdapter() != null);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("福州市", list.getExpandableListAdapter().getGroup(0).toString());
		assertEquals("厦门市", list.getExpandableListAdapter().getGroup(1).toString());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
		list.expandGroup(1);
		// getPackedPositionForChild(1, 0) packs group 1, child 0, and getFlatListPosition turns
		// that into its row in the flat list. A child only has a row while its group is expanded,
		// which is why expandGroup comes first.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		assertTrue(choice.isFinishing());
		return choice;
	}

	@Test
	public void eachEntryReturnsThePickedStore() {
		// entry "main": MainActivity opens with the store and skips location
		SelectStoreActivity choice = pick(new Intent().putExtra("entry", "main"));
		// With entry "main", the picked store leaves through a new MainActivity intent marked
		// "nogps", not through a result.
		Intent toMain = shadowOf(choice).getNextStartedActivity();
		assertEquals("nogps", toMain.getStringExtra("entry"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		TextView title = (TextView) main.findViewById(R.id.main_header_new_txt_left);
		assertEquals("厦门思明店", title.getText().toString());

		// entry "main_storeselected": the title of MainActivity opens the choice, the result comes back
		main.findViewById(R.id.main_header_new_txt_left).performClick();
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals("main_storeselected", again.getStringExtra("entry"));
		choice = pick(again);
		assertEquals(502, shadowOf(choice).getResultCode());
		// The choice's result code and intent are handed to main by hand, paired with the intent
		// main started, as if the choice had returned them.
		shadowOf(main).receiveResult(again, 502, shadowOf(choice).getResultIntent());
		assertEquals("厦门思明店", title.getText().toString());

		// entry "member_or_appoint": the campaign screen gets the store as result 102
		choice = pick(new Intent().putExtra("entry", "member_or_appoint"));
		assertEquals(102, shadowOf(choice).getResultCode());
		assertEquals("厦门思明店", shadowOf(choice).getResultIntent().getStringExtra("storeSelectedName"));
		assertEquals("3", shadowOf(choice).getResultIntent().getStringExtra("storeSelectedId"));
	}

	@Test
	public void withNoStoresTheCitiesAreListedEmpty() throws Exception {
		// Gets the running server (or starts one) and stops it, so that a server on altered data
		// can take its place.
		MallServer.startIfFree().stop();
		JsonObject data;
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		// Only the stores array is emptied; the rest of the stub data stays, so the cities still
		// arrive.
		data.add("stores", new JsonArray());
		File file = File.createTempFile("mall", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		MallServer server = MallServer.start(file.getPath());
		try {
			SelectStoreActivity choice = Robolectric.buildActivity(SelectStoreActivity.class, new Intent().putExtra("entry", "main")).setup().get();
			ExpandableListView list = (ExpandableListView) choice.findViewById(R.id.store_expand_lv);
			Wait.until(() -> list.getExpandableListAdapter() != null);
			// Both city groups remain, each with zero children, so a city is not dropped when no
			// store belongs to it.
			assertEquals(2, list.getExpandableListAdapter().getGroupCount());
			assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
			assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
		} finally {
			// Stops the altered server even when an assertion fails, so it does not outlive this
			// test.
			server.stop();
		}
	}
}
