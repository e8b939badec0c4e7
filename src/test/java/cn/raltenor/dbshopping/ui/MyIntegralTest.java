/*
 * Opens the points screen with no extras and follows two of its rows. The claim form is checked
 * through the toast its confirm button shows. The history list is checked by its row count, its
 * first row's texts and the toast an item click shows.
 */
package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static cn.raltenor.dbshopping.Screens.open;
import static cn.raltenor.dbshopping.Screens.text;

import android.view.View;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.R;

/** My points, its claim form and its history (pages without server calls). */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {

	@Test
	public void opensTheClaimFormAndTheHistory() {
		// As the member tab's "我的积分" row opens it: no extras.
		MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();

		IntegralToFillTheApplication form = open(points, R.id.activity_my_integral_lla_integral_to_fill_the_application,
				IntegralToFillTheApplication.class);
		form.findViewById(R.id.activity_integral_to_fill_the_application_btn_confirm).performClick();
		assertEquals("提交按钮", ShadowToast.getTextOfLatestToast());

		IntegralHistoryDealRecordActivity records = open(points, R.id.activity_my_integral_lla_point_history_record,
				IntegralHistoryDealRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.activity_integral_history_deal_record_lsv_integral_history_deal_list);
		// Six rows with the first record at position 0, so this list has no header row.
		assertEquals(6, list.getAdapter().getCount());
		// getChildAt reads a laid-out child, which relies on setup having laid the list out.
		View first = list.getChildAt(0);
		assertEquals("福州移动 手机 话费充值", text(first, R.id.txt_telephone_fee_charging));
		assertEquals("10积分", text(first, R.id.txt_integral));
		list.performItemClick(first, 0, 0);
		// The toast echoes the clicked position, 0 here.
		assertEquals("点击了0项", ShadowToast.getTextOfLatestToast());
	}
}
