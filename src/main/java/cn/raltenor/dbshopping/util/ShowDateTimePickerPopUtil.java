/*
 * Shows a bottom popup with year, month and day wheels. The wheels start at the date already in
 * the TextView, or at today, and confirming writes the chosen date back as yyyy-MM-dd. Wheel items
 * are offsets: the year item is year minus startYear, and the month and day items are the value
 * minus 1. startYear is a field because updateDays and the confirm listener turn items back into a
 * year after showDateTimePicker has returned. Turning the year or month wheel calls updateDays,
 * which resizes the day wheel to that month's length.
 */
package cn.raltenor.dbshopping.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.NumericWheelAdapter;
import cn.raltenor.dbshopping.interfaces.OnWheelChangedListener;
import cn.raltenor.dbshopping.widget.WheelView;

import java.util.Calendar;

/**
 * 日期选择弹出框：年、月、日三个滚轮（calendar_set_date），点确定后把日期以 yyyy-MM-dd
 * 写入传入的TextView。初始日期取TextView中已有的日期，没有则取今天。
 */
public class ShowDateTimePickerPopUtil {
	/**
	 * In a year Y the year wheel lists Y-10 through Y+10, 21 items.
	 */
	private static final int YEAR_RANGE = 10;// 当前年份前后各可选的年数

	private Activity mActivity;
	private View mParentView;// 弹出框显示在它所在的窗口底部
	private TextView mTxtDate;
	private PopupWindow mPopupWindow;
	private int startYear;

	public ShowDateTimePickerPopUtil(Activity activity, View parentView, TextView txtDate) {
		this.mActivity = activity;
		this.mParentView = parentView;
		this.mTxtDate = txtDate;
	}

	/**
	 * 显示日期选择弹出框
	 */
	public void showDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		startYear = thisYear - YEAR_RANGE;
		int endYear = thisYear + YEAR_RANGE;
		int year = thisYear;
		// Calendar.MONTH counts from 0, so 1 is added to keep month in 1..12, the same range as a
		// month parsed from the text.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// TextView里已有 yyyy-MM-dd 的日期时从该日期开始
		String text = mTxtDate.getText().toString().trim();
		// Month and day may have one or two digits, so a date typed without leading zeros is still
		// picked up.
		if (text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			String[] parts = text.split("-");
			year = Integer.parseInt(parts[0]);
			month = Integer.parseInt(parts[1]);
			day = Integer.parseInt(parts[2]);
		}

		View view = LayoutInflater.from(mActivity).inflate(R.layout.calendar_set_date, null);
		final WheelView wvYear = (WheelView) view.findViewById(R.id.year);
		final WheelView wvMonth = (WheelView) view.findViewById(R.id.month);
		final WheelView wvDay = (WheelView) view.findViewById(R.id.day);

		wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
		wvYear.setLabel(mActivity.getString(R.string.year));
		// For example, with startYear at Y-10, a starting year of Y selects item 10.
		wvYear.setCurrentItem(year - startYear);

		wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wvMonth.setCyclic(true);
		wvMonth.setLabel(mActivity.getString(R.string.month));
		wvMonth.setCurrentItem(month - 1);

		wvDay.setCyclic(true);
		wvDay.setLabel("日");
		// The day wheel needs an adapter before setCurrentItem, so updateDays runs first and sizes
		// it for the chosen year and month.
		updateDays(wvYear, wvMonth, wvDay);
		wvDay.setCurrentItem(day - 1);

		// 年、月变化时，日的范围跟着变（大小月、闰年）
		OnWheelChangedListener dateChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(wvYear, wvMonth, wvDay);
			}
		};
		// Only year and month changes reach updateDays, since turning the day wheel never changes
		// how many days the month has.
		wvYear.addChangingListener(dateChangedListener);
		wvMonth.addChangingListener(dateChangedListener);

		view.findViewById(R.id.ib_calendar_set_time_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.ib_calendar_set_time_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items are turned back into values: month item 0 is 1, printed as "01". The
				// result therefore matches the pattern that is checked when the picker next opens.
				mTxtDate.setText(String.format("%d-%02d-%02d", startYear + wvYear.getCurrentItem(),
						wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1));
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 有背景时点击外部和返回键可关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
	}

	/** 按选中的年、月设置日的范围 */
	private void updateDays(WheelView wvYear, WheelView wvMonth, WheelView wvDay) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so only the year, the month and day 1 are set.
		// The month wheel's 0-based item matches Calendar's 0-based months directly, so February
		// of a leap year gives 29.
		calendar.clear();
		calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The adapter is replaced only when the day count changes, so moving between two 31-day
		// months keeps it.
		if (wvDay.getAdapter() == null || wvDay.getAdapter().getItemsCount() != maxDay) {
			wvDay.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d"));
		}
	}
}
