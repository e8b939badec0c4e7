/*
 * Draws a SIZE x SIZE board of TextView tiles, built once in init. A press-and-release becomes one
 * of four direction codes passed to the OnSwipeListener. The view holds no game state: showBoard
 * repaints every tile from the int[][] the caller passes, choosing text size and colours by value.
 * onMeasure keeps the board square.
 */
package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

/**
 * 2048的棋盘：4x4的方块，显示传入的数值，并把滑动手势转换成方向交给监听者
 */
public class Game2048View extends LinearLayout {

	/** Swipe directions passed to OnSwipeListener.onSwipe. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;

	/**
	 * SIZE sets the size of the tile array and how much of the caller's array showBoard reads, so
	 * that array must be at least SIZE by SIZE.
	 */
	public static final int SIZE = 4;

	public interface OnSwipeListener {
		void onSwipe(int direction);
	}

	private TextView[][] tiles = new TextView[SIZE][SIZE];
	private OnSwipeListener onSwipeListener;
	private float downX;
	private float downY;

	public Game2048View(Context context) {
		super(context);
		init();
	}

	public Game2048View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		int margin = getResources().getDimensionPixelSize(R.dimen.space_5);
		for (int r = 0; r < SIZE; r++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			// A height of 0 with weight 1 gives the four rows equal shares of the height. The
			// tiles share each row's width the same way.
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			for (int c = 0; c < SIZE; c++) {
				TextView tile = new TextView(getContext());
				tile.setGravity(Gravity.CENTER);
				tile.setTypeface(Typeface.DEFAULT_BOLD);
				LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
				lp.setMargins(margin, margin, margin, margin);
				row.addView(tile, lp);
				tiles[r][c] = tile;
				// Every tile starts as an empty cell until a board is shown.
				showTile(tile, 0);
			}
		}
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		onSwipeListener = listener;
	}

	/** Shows board[row][col] on each tile; 0 is an empty cell. */
	public void showBoard(int[][] board) {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				showTile(tiles[r][c], board[r][c]);
			}
		}
	}

	private void showTile(TextView tile, int value) {
		tile.setText(value == 0 ? "" : String.valueOf(value));
		// Text shrinks as digits grow: 64 is drawn at 24sp, 512 at 20sp, and 2048 and above at
		// 16sp.
		tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, value < 100 ? 24 : (value < 1000 ? 20 : 16));
		tile.setBackgroundColor(getResources().getColor(tileColor(value)));
		// light tiles carry dark digits, the deeper ones white digits
		boolean light = value <= 8 || value >= 2048;
		// 0, 2, 4, 8 and 2048 or more get black digits; 16 through 1024 get white digits.
		tile.setTextColor(getResources().getColor(light ? R.color.black : R.color.white));
	}

	/**
	 * Values from 2048 up, and any value not listed, all use gold.
	 */
	private static int tileColor(int value) {
		switch (value) {
		case 0:
			return R.color.graylight;
		case 2:
			return R.color.graywhite;
		case 4:
			return R.color.lemonyellow;
		case 8:
			return R.color.yellow;
		case 16:
			return R.color.orange;
		case 32:
			return R.color.red;
		case 64:
			return R.color.red_dark;
		case 128:
			return R.color.pink;
		case 256:
			return R.color.purple;
		case 512:
			return R.color.blue;
		case 1024:
			return R.color.green;
		default:
			return R.color.gold;
		}
	}

	/** A square board: as high as it is wide, within the room it gets. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED height, as inside a scroll container, only the width counts.
		// Otherwise the smaller side wins: 1080 wide in 900 high gives a 900 square. Both specs
		// are then passed as EXACTLY, so the rows lay out inside that square.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		super.onMeasure(spec, spec);
	}

	/**
	 * A swipe is a press and a release farther apart than the touch slop; its longer axis and
	 * sign give the direction.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// A release within the slop counts as a tap and is ignored. The larger axis decides,
			// and a tie goes vertical: dx 30 with dy -30 gives UP.
			if (Math.max(Math.abs(dx), Math.abs(dy)) > slop && onSwipeListener != null) {
				if (Math.abs(dx) > Math.abs(dy)) {
					onSwipeListener.onSwipe(dx < 0 ? LEFT : RIGHT);
				} else {
					onSwipeListener.onSwipe(dy < 0 ? UP : DOWN);
				}
			}
			break;
		default:
			break;
		}
		// Returning true, including for ACTION_DOWN, is what makes the ACTION_UP of the same
		// gesture arrive here.
		return true;
	}
}
