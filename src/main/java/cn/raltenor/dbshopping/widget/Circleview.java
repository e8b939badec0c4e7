/*
 * Draws a pointer bitmap rotated by angle and spins it from a background thread that runs while
 * the view is attached. A caller clears stopRoter to start the spin and calls setStopPlace to set
 * a target. Each 50 ms tick then adds a step that shrinks as the remaining angle shrinks. On
 * reaching the target, the thread stops the spin, clears the target and sends message 3 to the
 * handler, while a place outside the prize range sends message 4.
 */
package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.ImageView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;

public class Circleview extends ImageView implements Runnable {
	public static final String TAG = "Circleview";
	private Bitmap mHourBitmap;
	private boolean bInitComplete = false;// 是否加载图片完成
	private volatile boolean stopRoter = true;// 停止
	private float angle = 0;
	Matrix matx = new Matrix();
	private float maxAngle = 0;// 刻度max
	private int screnWidth = 0;
	private int prizeNumber;
	private Handler handler;
	private Thread spinThread;
	// 计算中心角,用prizeNumber个球就平分为prizeNumber个等分
	private float roteCenter[];

	/**
	 * The spin thread runs while the view is attached to a window. It only turns the
	 * pointer while stopRoter is false.
	 */
	public Circleview(Context context, int screenw, int prizeNumber, Handler handler) {
		super(context);
		this.handler = handler;
		screnWidth = screenw;
		this.prizeNumber = prizeNumber;
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		spinThread = new Thread(this);
		// A new thread is started on each attach; onDetachedFromWindow interrupts it, and the
		// InterruptedException thrown by sleep ends the loop.
		spinThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (spinThread != null) {
			spinThread.interrupt();
			spinThread = null;
		}
		super.onDetachedFromWindow();
	}

	public void init() {
		mHourBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cj_arrow);
		bInitComplete = true;
		setRoteCenter();
	}

	// 设置角度
	public void setRotate_degree(float degree) {
		angle = degree;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matx.reset();
		canvas.drawColor(Color.TRANSPARENT);
		if (bInitComplete) {
			Paint localPaint = new Paint();
			localPaint.setAntiAlias(true);
			localPaint.setFilterBitmap(true);

			// 设置画指针的位置
			matx.setTranslate(screnWidth / 2 - mHourBitmap.getWidth() / 2, UIUtils.dp2px(getContext(), 350) / 2 - mHourBitmap.getHeight() / 2);
			matx.preRotate(angle, mHourBitmap.getWidth() / 2, mHourBitmap.getHeight() / 2);
			canvas.drawBitmap(mHourBitmap, matx, localPaint);
		}
	}

	public void run() {
		try {
			while (true) {
				if (!isStopRoter()) {// 开始旋转了
					// A maxAngle of 0 means no target has been set yet. Reaching the target stops
					// the spin and sends message 3.
					if (maxAngle != 0 && angle >= maxAngle) {// 达到预定角度了,停止
						setStopRoter(true);
						maxAngle = 0;
						handler.sendEmptyMessage(3);
					} else {
						// The step depends on the remaining angle: 5490 left gives 53 per tick,
						// and under 135 gives 3. With no target set, maxAngle - angle is negative,
						// so the pointer creeps at 3 degrees per tick until setStopPlace is
						// called.
						if ((maxAngle - angle) < 135) {
							setRotate_degree(angle += 3.0f);
						} else if ((maxAngle - angle) >= 135 && (maxAngle - angle) < 360) {
							setRotate_degree(angle += 5.0f);
						} else if ((maxAngle - angle) >= 360 && (maxAngle - angle) < 720) {
							setRotate_degree(angle += 8.0f);
						} else if ((maxAngle - angle) >= 720 && (maxAngle - angle) < 1080) {
							setRotate_degree(angle += 18.0f);
						} else if ((maxAngle - angle) >= 1080 && (maxAngle - angle) < 2160) {
							setRotate_degree(angle += 33.0f);
						} else {
							setRotate_degree(angle += 53.0f);
						}
						postInvalidate();
						Thread.sleep(50);
					}
				} else {
					Thread.sleep(50);// 等待下一次旋转
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public void setStopPlace(int place) {
		getRoterByPlace(place);
	}

	/**
	 * 根据地点，获取停止刻度
	 * 
	 * @param place
	 *            摇中的档次
	 */
	void getRoterByPlace(int place) {
		float roter = getRoteCenter(place);
		// 根据当前摇的刻度，算出停止刻度
		float currentRoter = getCurrentRoter();
		float difRoter = currentRoter - roter;// 当前刻度与目标刻度的差
		// Adds 15 full turns and lands on the segment's start angle. With angle 100, 8 prizes and
		// place 3: roter 90, difRoter 10, maxAngle 100 + 5400 - 10 = 5490, and 5490 mod 360 = 90.
		maxAngle = angle + 5040 + 360 - difRoter;
	}

	/**
	 * 把一个360平均分，算出每个分到的度数，用作中心角的根据
	 */
	private void setRoteCenter() {
		roteCenter = new float[prizeNumber];
		for (int i = 0; i < prizeNumber; i++) {
			// Integer arithmetic: with 7 prizes, segment 1 starts at 360/7 = 51, not 51.43; with 0
			// prizes the array is empty.
			roteCenter[i] = 360 * i / prizeNumber;
		}
	}

	float getRoteCenter(int place) {
		float roter = 0;
		try {
			// place is one-based; any value outside 1..prizeNumber throws here, sends message 4
			// and returns 0, which aims at the first segment.
			roter = roteCenter[place - 1];
		} catch (Exception e) {
			handler.sendEmptyMessage(4);
		}
		return roter;
	}

	// 获取当前刻度，即当前角度去掉整圈后的度数
	float getCurrentRoter() {
		float roter;
		// 如果当前刻度位移小于360度，直接返回刻度数据
		int current = (int) angle / 360;
		if (current == 0) {
			roter = angle;
		} else {
			roter = angle - current * 360;
		}
		return roter;
	}

	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}

}
