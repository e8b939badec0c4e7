/*
 * Draws a vertical picker that shows an adapter's items around a centred current item, and changes
 * that item by dragging or tapping. init builds three paints from one text size and sets the row
 * height to twice that size. onMeasure sizes the view from the adapter's longest item, the label
 * and the visible row count. Touch moves feed doScroll, which adds up a pixel offset and turns
 * each half row crossed into a setCurrentItem call, while onDraw shifts every row by that offset.
 * setCurrentItem wraps or clamps the index and notifies listeners only when the index changes.
 */
package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.interfaces.OnWheelChangedListener;
import cn.raltenor.dbshopping.interfaces.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示适配器的若干项，中间一项为当前项（背景 wheel_bg，中间框 wheel_val）。
 * 上下拖动切换当前项，点击上下的项直接选中该项。
 */
public class WheelView extends View {
	/**
	 * The measured height makes room for this many rows; onDraw also draws one more row past each
	 * edge.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;// 默认可见项数
	private static final int TEXT_SIZE = 18;// 字号，sp
	private static final int ITEM_COLOR = 0xFF888888;// 其他项的颜色
	private static final int VALUE_COLOR = Color.BLACK;// 当前项的颜色

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic;
	private String label;

	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private TextPaint labelPaint;
	private Drawable centerDrawable;
	private int itemHeight;

	/**
	 * Positive while the finger has moved down. doScroll keeps it within half a row either way,
	 * and a release resets it to 0.
	 */
	private int scrollingOffset;// 拖动中当前项偏离中间的距离
	private float lastTouchY;
	/**
	 * Set by any nonzero move, so that the release ending a drag is not also taken as a tap.
	 */
	private boolean isScrollingPerformed;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		// Converts sp to pixels with scaledDensity, so the user's font scale applies: 18 sp at
		// scaledDensity 2 gives 36 px.
		float textSize = TEXT_SIZE * context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		// Each later paint copies the one before, so all three share its size and anti-aliasing
		// before their own changes.
		valuePaint = new TextPaint(itemPaint);
		valuePaint.setColor(VALUE_COLOR);
		valuePaint.setFakeBoldText(true);
		labelPaint = new TextPaint(valuePaint);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		// Measuring, drawing and tap math all use this height: 36 px text gives 72 px rows.
		itemHeight = (int) (textSize * 2);

		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 设置适配器；当前项超出新适配器的范围时移到最后一项
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// With a missing or empty adapter, count is 0 and currentItem becomes 0 rather than -1;
		// listeners are not told of this change.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项。循环时下标按项数取模，否则限制在范围内；有变化时通知 OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no items there is no valid index, so the call is ignored and currentItem keeps its
		// value.
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo brings negative indexes into range: with 10 items, -1 becomes 9
			// and 12 becomes 2.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners hear only real changes, and they run after currentItem already holds the new
		// index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	/** 是否循环（最后一项后接第一项） */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/** 当前项右边显示的单位，如“年” */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** 第 index 项的文字；不循环且超出范围时为 null */
	private String getItemText(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (isCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			// A null here makes onDraw skip the rows above the first item and below the last.
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		if (maxLength <= 0) {
			// With no length from the adapter, the view still reserves the width of two
			// characters.
			maxLength = 2;
		}
		float textWidth = maxLength * valuePaint.measureText("0");
		if (label != null) {
			// The label width is counted twice because the value is centred: this leaves room for
			// the label on its right and an equal margin on its left.
			textWidth += labelPaint.measureText(label) * 2;
		}
		int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		// For example, 5 rows of 72 px give 360 px plus vertical padding; resolveSize then fits
		// both sizes to the parent's limits.
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		float centerX = getWidth() / 2f;
		centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		centerDrawable.draw(canvas);

		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// Moving the baseline by minus half of ascent plus descent centres the glyphs vertically
		// on each row's position.
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		// With 5 visible items, half is 3 and i runs from -3 to 3, so a row sliding in during a
		// drag is already drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float baseline = centerY + i * itemHeight + scrollingOffset + baselineShift;
			if (i == 0) {
				canvas.drawText(text, centerX, baseline, valuePaint);
				if (label != null) {
					// The label starts 4 px right of the right edge of the centred value text.
					canvas.drawText(label, centerX + valuePaint.measureText(text) / 2 + 4, baseline, labelPaint);
				}
			} else {
				canvas.drawText(text, centerX, baseline, itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is still reported as handled when the view is disabled or empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is truncated to whole pixels. lastTouchY moves only when at least a pixel
			// was gained, so slow sub-pixel moves add up instead of being lost.
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				isScrollingPerformed = true;
				lastTouchY = event.getY();
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing snaps the wheel back so the current item sits centred again.
			scrollingOffset = 0;
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 点击：选中被点的那一项
				int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				// The tap's distance from the centre is rounded to whole rows: with 72 px rows, a
				// tap 100 px below centre gives 1 and selects the next item.
				setCurrentItem(currentItem + rows);
			}
			invalidate();
			break;
		}
		return true;
	}

	/** 拖动 delta 像素：超过半项高度时切换到上一项或下一项 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = getItemsCount();
		// Crossing half a row downward selects the previous item and pulls the offset back one
		// row, so the text stays where the finger put it: with 72 px rows, an offset of 40 becomes
		// -32. A fast move can cross several rows, hence the loop.
		while (scrollingOffset > itemHeight / 2) {
			// Without cycling, the first item stops the wheel, with the offset pinned at half a
			// row.
			if (!isCyclic && currentItem <= 0) {
				scrollingOffset = itemHeight / 2;
				break;
			}
			scrollingOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (scrollingOffset < -itemHeight / 2) {
			// This is the mirror case: without cycling, the last item stops an upward drag.
			if (!isCyclic && currentItem >= count - 1) {
				scrollingOffset = -itemHeight / 2;
				break;
			}
			scrollingOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		invalidate();
	}
}
