/*
 * Shows an image through a Matrix. fitToScreen resets it to the scale that fits the whole image in
 * the bounds and centres it. Touch events then translate or scale it, starting from a snapshot
 * taken when the gesture begins, and keepInBounds corrects the position after each move. fitScale
 * is the zoom floor and fitScale * MAX_ZOOM the ceiling. The bounds come from the setters, or from
 * the view's own size until those are called. Any change to the bounds, the drawable or the view
 * size refits the image and discards the user's zoom.
 */
package cn.raltenor.dbshopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片（楼层平面图）：图片先缩放到完整显示在屏幕内并居中，
 * 单指拖动、双指缩放（最小为完整显示，最大为其4倍），图片不会被拖出屏幕
 */
public class DragImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	/**
	 * Gesture state: the first finger starts DRAG, a second finger far enough away switches to
	 * ZOOM, and any lift returns to NONE.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private Matrix matrix;
	/**
	 * Matrix at the start of the current gesture. Each move rebuilds matrix from it, so the
	 * offsets of successive moves don't add up.
	 */
	private Matrix savedMatrix = new Matrix();
	private float fitScale = 1f;
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		fitToScreen();
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * 可用宽度（屏幕宽度）
	 */
	public void setScreen_W(int screen_W) {
		// Refitting only on a real change keeps a repeated call with the same width from resetting
		// the user's zoom.
		if (this.screen_W != screen_W) {
			this.screen_W = screen_W;
			fitToScreen();
		}
	}

	/**
	 * 可用高度（屏幕高度减状态栏高度）
	 */
	public void setScreen_H(int screen_H) {
		if (this.screen_H != screen_H) {
			this.screen_H = screen_H;
			fitToScreen();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The image arrives later from the loader; each new one starts fitted.
		fitToScreen();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToScreen();
	}

	// Until the activity gives the screen size, the view's own size bounds the image.
	private int boundsWidth() {
		return screen_W > 0 ? screen_W : getWidth();
	}

	private int boundsHeight() {
		return screen_H > 0 ? screen_H : getHeight();
	}

	private void fitToScreen() {
		// setImageDrawable runs inside ImageView's constructor, before matrix exists.
		Drawable d = getDrawable();
		if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| boundsWidth() <= 0 || boundsHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// For example, a 2000x1000 image in 1080x1920 bounds gives min(0.54, 1.92) = 0.54. The
		// image is drawn at 1080x540 and shifted down by (1920 - 540) / 2 = 690.
		fitScale = Math.min((float) boundsWidth() / dw, (float) boundsHeight() / dh);
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((boundsWidth() - dw * fitScale) / 2f, (boundsHeight() - dh * fitScale) / 2f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// A pinch starts only when the fingers are more than 10 px apart, which keeps oldDist,
			// later a divisor, away from zero.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float[] values = new float[9];
					savedMatrix.getValues(values);
					float savedScale = values[Matrix.MSCALE_X];
					// MSCALE_X is the current scale, since this code only applies uniform scales
					// and translations. For example, with savedScale 1, fitScale 0.5 and the
					// fingers twice as far apart, 2 is clamped into [0.5, 2.0] and stays 2. The
					// postScale factor target / savedScale then lands the scale exactly on target.
					float target = Math.max(fitScale, Math.min(savedScale * newDist / oldDist, fitScale * MAX_ZOOM));
					matrix.postScale(target / savedScale, target / savedScale, mid.x, mid.y);
				}
			}
			// Runs after both drag and zoom, so a zoom out that leaves a gap is corrected in the
			// same move.
			keepInBounds();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting one finger of two ends the gesture; the next touch starts a new drag.
			mode = NONE;
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	/**
	 * 图片小于屏幕的方向居中，大于屏幕的方向不留空白
	 */
	private void keepInBounds() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(offset(rect.left, rect.right, boundsWidth()), offset(rect.top, rect.bottom, boundsHeight()));
	}

	private static float offset(float low, float high, int size) {
		// Works on one axis. A span that fits is centred: 540 in 1920 with low at 700 moves by
		// (1920 - 540) / 2 - 700 = -10. A larger span with a gap at the low edge moves by -low,
		// and one with a gap at the high edge by size - high.
		if (high - low <= size) {
			return (size - (high - low)) / 2 - low;
		} else if (low > 0) {
			return -low;
		} else if (high < size) {
			return size - high;
		}
		return 0;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
