package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 嵌套在ScrollView、ScrollLayout等容器里的广告条ViewPager：横向拖动不让父容器抢走，
 * 单击（按下抬起之间没有拖动）时回调OnSingleTouchListener
 */
public class ChildViewPager extends ViewPager {
	private OnSingleTouchListener onSingleTouchListener;
	private int touchSlop;
	private float downX;
	private float downY;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The gesture is ours until it shows itself to be vertical.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// A vertical drag is handed back, so an enclosing ScrollView still scrolls.
			if (parent != null && dy > touchSlop && dy > dx) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		// ViewPager takes the gesture only when it has pages, so a tap is reported only then.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - downX) < touchSlop
				&& Math.abs(ev.getY() - downY) < touchSlop) {
			performClick();
		}
		return handled;
	}

	/**
	 * 单击即点击当前页
	 */
	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
			return true;
		}
		return handled;
	}

	/**
	 * 设置单击监听
	 * @param onSingleTouchListener
	 */
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/**
	 * 单击回调
	 */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
