package cn.raltenor.dbshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltenor.dbshopping.R;

/** Job 16: my points, its claim form and its history (pages without server calls). */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {

	@Test
	public void opensTheClaimFormAndTheHistory() {
		// As the member tab's "我的积分" row opens it: no extras.
		MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();

		points.findViewById(R.id.activity_my_integral_lla_integral_to_fill_the_application).performClick();
		Intent claim = shadowOf(points).getNextStartedActivity();
		assertEquals(IntegralToFillTheApplication.class.getName(), claim.getComponent().getClassName());
		IntegralToFillTheApplication form = Robolectric.buildActivity(IntegralToFillTheApplication.class, claim).setup().get();
		form.findViewById(R.id.activity_integral_to_fill_the_application_btn_confirm).performClick();
		assertEquals("提交按钮", ShadowToast.getTextOfLatestToast());

		points.findViewById(R.id.activity_my_integral_lla_point_history_record).performClick();
		Intent history = shadowOf(points).getNextStartedActivity();
		assertEquals(IntegralHistoryDealRecordActivity.class.getName(), history.getComponent().getClassName());
		IntegralHistoryDealRecordActivity records = Robolectric.buildActivity(IntegralHistoryDealRecordActivity.class, history).setup().get();
		ListView list = (ListView) records.findViewById(R.id.activity_integral_history_deal_record_lsv_integral_history_deal_list);
		assertEquals(6, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("福州移动 手机 话费充值", ((TextView) first.findViewById(R.id.txt_telephone_fee_charging)).getText().toString());
		assertEquals("10积分", ((TextView) first.findViewById(R.id.txt_integral)).getText().toString());
		list.performItemClick(first, 0, 0);
		assertEquals("点击了0项", ShadowToast.getTextOfLatestToast());
	}
}
