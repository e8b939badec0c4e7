/*
 * Builds the dates for a month grid or a one-week strip and draws each cell. refreshDays moves
 * monthClass to day 1 and places a cursor on the Sunday on or before the 1st. It then writes one
 * "yyyy-MM-dd" string per cell into the caller's dayString list. getView reads the day number back
 * out of each string, greys cells from neighbouring months, marks today in red and shows an icon
 * for dates in dayStringSign. It also sizes each row so that all the weeks share the grid height.
 * setNextWeek and setPreviousWeek only move the week state, so refreshDays must follow them.
 */
package cn.raltenor.dbshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
	/**
	 * Values of calendarShowType. The field defaults to 0 (month). Day mode adds no cells.
	 */
	public static final int calendarShowMonth = 0;
	public static final int calendarShowWeek = 1;
	public static final int calendarShowDay = 2;

	private View previousView;
	private View previousCurrentView;
	private Context mContext;
	/**
	 * Shared with the caller. refreshDays sets it to day 1, and the week-stepping methods shift
	 * its month, so the caller's calendar moves too.
	 */
	public GregorianCalendar monthClass;
	/**
	 * getView appends one midnight Calendar for every cell it binds.
	 */
	private List<Calendar> calendarList;
	/**
	 * Cursor date. setConvertItemDate places it on the first cell, and setDayString advances it
	 * one day per cell, leaving it one day past the last cell.
	 */
	private GregorianCalendar convertItemDate;//拆分前先转换
	/**
	 * Fixed when the adapter is built and used as the "today" that getView colours red.
	 */
	public GregorianCalendar currentDate;//当前月日历具体到日
	/**
	 * 1-based week of monthClass shown in week mode. Month mode keeps it at 0.
	 */
	private int currentWeek;
	private DateFormat dateFormat;//格式化文本
	/**
	 * The caller's list, cleared and refilled by refreshDays. getView takes the day number from
	 * the third "-" part of each entry.
	 */
	private List<String> dayString;//日历天数内容
	/**
	 * Matched by exact string equality against dayString entries, so marks must use the same
	 * yyyy-MM-dd form.
	 */
	private List<String> dayStringSign;//标记日期（可以换成bean类）
	private int calendarShowType;
	/**
	 * Total pixel height that the rows of the grid divide between them in getView.
	 */
	private int mGvHeight;
	
	public CalendarAdapter(Context cxt, GregorianCalendar monthClass, List<String> dayString,
			List<String> dayStringSign, int gvHeight) {
		this.mContext = cxt;
		this.mGvHeight = gvHeight;
		Locale.setDefault(Locale.getDefault());
		this.monthClass = monthClass;
		this.currentDate = new GregorianCalendar(Locale.getDefault());
		this.calendarList = new ArrayList<Calendar>();
		this.dayString = dayString;
		this.dayStringSign = dayStringSign;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		currentWeek = 0;
		// Runs in month mode, so the caller's dayString is filled and convertItemDate is non-null
		// as soon as the constructor returns.
		refreshDays();
	}

	public void refreshDays() {
		dayString.clear();
		// With the date on the 1st, DAY_OF_WEEK gives the weekday of the 1st. That decides how
		// many leading cells belong to the previous month.
		monthClass.set(GregorianCalendar.DATE, 1);
		// Month mode resets the week counter. Week mode starts at week 1 only when no week has
		// been chosen yet.
		if (calendarShowType == calendarShowMonth) {
			currentWeek = 0;
		} else if (calendarShowType == calendarShowWeek && currentWeek == 0) {
			currentWeek = 1;
		}
		// The cursor must be placed before setDayString walks it forward, and notifyDataSetChanged
		// then redraws with the new cells.
		setConvertItemDate(calendarShowType);
		setDayString(calendarShowType);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.calendar_item, parent, false);
			viewHold.date = (TextView) convertView.findViewById(R.id.date);
			viewHold.date_icon = (ImageView) convertView.findViewById(R.id.date_icon);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Only leading zeros are stripped: an entry ending "-05" gives "5", and one ending "-10"
		// stays "10".
		String gridvalue = dayString.get(position).split("-")[2].replaceFirst("^0*", "");
		// Sunday is 1. In month mode the first firstDayPosition - 1 cells are previous-month days.
		int firstDayPosition = monthClass.get(GregorianCalendar.DAY_OF_WEEK);
		String curentDateString = dateFormat.format(currentDate.getTime());
		// Example: if the 1st is a Wednesday (4), positions 0 to 2 hold the last three days of the
		// previous month, all greater than 22, so they are greyed and made unclickable.
		if (isPeviousMonthDate(Integer.parseInt(gridvalue), position, firstDayPosition)) {
			viewHold.date.setTextColor(Color.GRAY);
			viewHold.date.setClickable(false);
			viewHold.date.setFocusable(false);
			// In January this month index is -1. The lenient GregorianCalendar rolls it into
			// December of the previous year.
			Calendar calendar = new GregorianCalendar(monthClass.get(GregorianCalendar.YEAR), monthClass.get(GregorianCalendar.MONTH) - 1, Integer.parseInt(gridvalue));
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendarList.add(calendar);
		} else if (isNextMonthDate(Integer.parseInt(gridvalue), position)) {
			viewHold.date.setTextColor(Color.GRAY);
			viewHold.date.setClickable(false);
			viewHold.date.setFocusable(false);
			// In December, month + 1 rolls over to January of the next year through leniency.
			Calendar calendar = new GregorianCalendar(monthClass.get(GregorianCalendar.YEAR), monthClass.get(GregorianCalendar.MONTH) + 1, Integer.parseInt(gridvalue));
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendarList.add(calendar);
		} else {
			Calendar calendar = new GregorianCalendar(monthClass.get(GregorianCalendar.YEAR), monthClass.get(GregorianCalendar.MONTH), Integer.parseInt(gridvalue));
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendarList.add(calendar);
			// Today is compared as formatted strings, so only the date is compared and the time of
			// day is ignored.
			if (dayString.get(position).equals(curentDateString)) {//当前日期标红
				viewHold.date.setTextColor(Color.RED);
			} else {
				viewHold.date.setTextColor(mContext.getResources().getColor(R.color.bg_calendaritem_color));
			}
		}

		viewHold.date.setText(gridvalue);
		// With no marks every icon is hidden. Setting GONE explicitly also clears an icon left on
		// a recycled cell.
		if (dayStringSign != null && dayStringSign.size() > 0) {//设置标记
			if (dayStringSign.contains(dayString.get(position))) {
				viewHold.date_icon.setVisibility(View.VISIBLE);
			} else {
				viewHold.date_icon.setVisibility(View.GONE);
			}
		} else {//无标记设为不显示
			viewHold.date_icon.setVisibility(View.GONE);
		}
		// Height per row is (mGvHeight - dp2px(weeks - 3)) / weeks, where weeks = cells / 7.
		// Example: mGvHeight 500 with 35 cells, if dp2px returns 4, gives (500 - 4) / 5 = 99 px
		// after integer division.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (mGvHeight
						- UIUtils.dp2px(mContext,
								(dayString.size() / 7 - 1) * 1 - 2))
						/ (dayString.size() / 7));

		convertView.setLayoutParams(param);
		return convertView;
	}
	/**
	 * There are at most 6 leading cells and the shortest month has 28 days, so previous-month days
	 * are at least 23. Current-month days in those positions are at most 6, which lets "> 22" tell
	 * them apart. In week mode only week 1 can hold previous-month days.
	 */
	public boolean isPeviousMonthDate(int gridvalue, int position, int firstDayPosition) {
		return calendarShowType == calendarShowMonth && gridvalue>22 && position < firstDayPosition - 1 ||
				calendarShowType == calendarShowWeek && currentWeek == 1 && gridvalue > 1 && position < firstDayPosition - 1;
	}
	/**
	 * At positions above 28 a current-month day is at least 24, while trailing next-month days run
	 * from 1 to 6, so "< 7" separates them. In week mode only the month's last week can hold
	 * next-month days.
	 */
	public boolean isNextMonthDate(int gridvalue,int position) {
		return calendarShowType == calendarShowMonth && gridvalue<7 && position > 28 ||
				calendarShowType == calendarShowWeek && currentWeek == monthClass.getActualMaximum(Calendar.WEEK_OF_MONTH) && gridvalue <7;
	}
	/**
	 * Paints the given cell with the orange selection background and returns the same view. No
	 * other cell's background is changed here.
	 */
	public View setSelected(View view, int position) {
		view.setBackgroundResource(R.drawable.calendar_bg_orange);
		return view;
	}


	private final class ViewHold {
		public TextView date;
		public ImageView date_icon;//标记日期图表
	}



	/**
	 * Month mode and week 1 go back firstDayPosition - 1 days from the 1st; a Wednesday start goes
	 * back 3 days to the Sunday. Later weeks reuse the existing cursor.
	 */
	private void setConvertItemDate(int calendarShowType) {
		int firstDayPosition = monthClass.get(GregorianCalendar.DAY_OF_WEEK);
		switch (calendarShowType) {
			case calendarShowMonth:
				convertItemDate = (GregorianCalendar) monthClass.clone();
				convertItemDate.add(GregorianCalendar.DATE, (firstDayPosition - 1) * -1);
				break;
			case calendarShowWeek:
				if (currentWeek == 1) {
					convertItemDate = (GregorianCalendar) monthClass.clone();
					convertItemDate.add(GregorianCalendar.DATE, (firstDayPosition - 1) * -1);
				} else {
					// Moves the cursor to the Sunday of week currentWeek, taken within the month
					// the cursor is in after the previous refresh.
					convertItemDate.set(GregorianCalendar.WEEK_OF_MONTH, currentWeek);
					convertItemDate.set(GregorianCalendar.DAY_OF_WEEK, Calendar.SUNDAY);
				}
				break;
			case calendarShowDay:
				break;
			default:
				break;
		}
	}
	private void setDayString(int calendarShowType) {
		switch (calendarShowType) {
			case calendarShowMonth:
				// For example, a month spanning 5 calendar weeks gets 35 cells and one spanning 6
				// gets 42, so whole weeks are always shown.
				int maxWeeknumber = monthClass.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
				int calendarItemCounts = maxWeeknumber*7;
				for (int n = 0; n < calendarItemCounts; n++) {
					dayString.add(dateFormat.format(convertItemDate.getTime()));
					convertItemDate.add(GregorianCalendar.DATE, 1);
				}
				break;
			case calendarShowWeek:
				// Week mode lists seven consecutive days from the Sunday the cursor was set to.
				for (int n = 0; n < 7; n++) {
					dayString.add(dateFormat.format(convertItemDate.getTime()));
					convertItemDate.add(GregorianCalendar.DATE, 1);
				}
				break;
			// Day mode adds nothing, so getCount returns 0 after refreshDays.
			case calendarShowDay:
				break;
			default:
				break;
		}
	}
	/**
	 * Only moves the counters. Callers must call refreshDays to rebuild the cells. getActualMaximum
	 * is this month's week count.
	 */
	public void setNextWeek() {
		// For example, in a month spanning 5 weeks, a call at week 4 moves to week 5, and the next
		// call moves monthClass to the following month and resets to week 1.
		if (currentWeek != monthClass.getActualMaximum(Calendar.WEEK_OF_MONTH)) {
			currentWeek ++;
		} else {
			monthClass.add(GregorianCalendar.MONTH, 1);
			currentWeek = 1;
		}
	}
	/**
	 * Steps back one week. From week 1 it moves to the last week of the previous month.
	 */
	public void setPreviousWeek() {
		if (currentWeek != 1) {
			currentWeek --;
		} else {
			monthClass.add(GregorianCalendar.MONTH, -1);
			currentWeek = monthClass.getActualMaximum(Calendar.WEEK_OF_MONTH);
			// The cursor also goes back a month, because week mode for any week other than 1 keeps
			// the cursor and only sets its week and weekday.
			convertItemDate.add(GregorianCalendar.MONTH, -1);
		}
	}


}
