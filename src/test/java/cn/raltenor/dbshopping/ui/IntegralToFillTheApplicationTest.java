/*
 * Tests the date picker popup: it opens on the date already in the field, the day wheel's length
 * follows both month and year, and confirm writes the chosen date back as yyyy-MM-dd. indexOf
 * finds a wheel position by its item text, so the test can turn wheels by value.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.interfaces.WheelAdapter;
import cn.raltenor.dbshopping.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class IntegralToFillTheApplicationTest {

	/**
	 * Linear search over the wheel's adapter; an item not on the wheel throws AssertionError
	 * naming it, so the test fails with that message.
	 */
	private static int indexOf(WheelView wheel, String item) {
		WheelAdapter adapter = wheel.getAdapter();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			if (item.equals(adapter.getItem(i))) {
				return i;
			}
		}
		throw new AssertionError(item + " not on the wheel");
	}

	@Test
	public void datePickerWheelsFollowTheMonthAndWriteTheChosenDate() {
		IntegralToFillTheApplication screen = Robolectric.buildActivity(IntegralToFillTheApplication.class).setup().get();
		TextView date = (TextView) screen.findViewById(R.id.activity_integral_to_fill_the_application_txt_date);
		// A 31st in a leap year, so the picker starts on a 31-day month and the February case
		// below gets 29 days.
		date.setText("2024-01-31");
		screen.findViewById(R.id.activity_integral_to_fill_the_application_lla_date).performClick();

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View picker = popup.getContentView();
		WheelView year = (WheelView) picker.findViewById(R.id.year);
		WheelView month = (WheelView) picker.findViewById(R.id.month);
		WheelView day = (WheelView) picker.findViewById(R.id.day);
		assertEquals("2024", year.getAdapter().getItem(year.getCurrentItem()));
		assertEquals(12, month.getAdapter().getItemsCount());
		assertEquals(31, day.getAdapter().getItemsCount());
		assertEquals("31", day.getAdapter().getItem(day.getCurrentItem()));

		month.setCurrentItem(indexOf(month, "02"));
		// February 2024 has 29 days; changing the year to 2023, not a leap year, drops it to 28,
		// so the day wheel is rebuilt on a year change too.
		assertEquals(29, day.getAdapter().getItemsCount());
		year.setCurrentItem(indexOf(year, "2023"));
		assertEquals(28, day.getAdapter().getItemsCount());
		// 28 is picked after both changes because the days past it no longer exist on the wheel.
		day.setCurrentItem(indexOf(day, "28"));

		picker.findViewById(R.id.ib_calendar_set_time_positive).performClick();
		// Month and day come back padded to two digits.
		assertEquals("2023-02-28", date.getText().toString());
	}
}
