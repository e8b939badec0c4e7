/*
 * Checks that the launcher intent opens the guide pager, that its go button becomes visible only
 * on the last of five pages, and that the button starts MainActivity with no extras and finishes
 * the guide.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raltenor.dbshopping.R;

@RunWith(RobolectricTestRunner.class)
public class GuideViewpagerActivityTest {

	@Test
	public void launcherShowsTheGuideAndItsLastPageOpensMain() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(GuideViewpagerActivity.class.getName(), launch.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(GuideViewpagerActivity.class, launch).setup().get();

		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		View go = guide.findViewById(R.id.go_app_btn);
		assertEquals(5, pager.getAdapter().getCount());
		assertTrue(go.getVisibility() != View.VISIBLE);
		// Pages are moved to one at a time, from index 1 to 4, so each page change is seen on the
		// way; the button shows at index 4.
		for (int page = 1; page < 5; page++) {
			pager.setCurrentItem(page);
		}
		assertEquals(View.VISIBLE, go.getVisibility());

		go.performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity gets no extras, unlike the intents built with entry and store extras
		// elsewhere in these tests.
		assertNull(next.getExtras());
		assertTrue(guide.isFinishing());
	}
}
