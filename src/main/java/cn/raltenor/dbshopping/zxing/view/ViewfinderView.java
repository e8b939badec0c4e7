/*
 * Draws a static scanning overlay on every onDraw, sized from the view's current dimensions. It
 * draws a square frame centred in the view, a mask colour over everything outside it, a thin
 * border, corner brackets and a horizontal line through the centre. The three colours are read
 * once from resources in the constructor, and dp sizes are converted with the display density.
 */
package cn.raltenor.dbshopping.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.raltenor.dbshopping.R;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，居中的方框、四角和一条扫描线。
 * 只是提示用户把二维码放到中间，解码用的是整帧图像。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	/**
	 * Reused on every draw to avoid allocating in onDraw, and reset each time so it follows size
	 * changes.
	 */
	private final Rect frame = new Rect();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// A view that has not been laid out yet has zero size and has nothing to frame.
		if (width == 0 || height == 0) {
			return;
		}
		// 方框边长取短边的5/8，居中
		int side = Math.min(width, height) * 5 / 8;
		// For example, a 1080x1920 view gives side 675, left (1080-675)/2 = 202 and top
		// (1920-675)/2 = 622, so the frame spans x 202..877 and y 622..1297.
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		frame.set(left, top, left + side, top + side);

		// 框外遮罩
		paint.setColor(maskColor);
		// The four mask rectangles cover everything outside the frame without overlapping:
		// full-width bands above and below, and side pieces only as tall as the frame.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 方框
		float density = getResources().getDisplayMetrics().density;
		// Border thickness is the density truncated to whole pixels, with a 1 px minimum; density
		// 2.75 gives 2 px and 0.75 gives 1 px.
		int line = Math.max(1, (int) density);
		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + line, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + line, frame.bottom, paint);
		canvas.drawRect(frame.right - line, frame.top, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - line, frame.right, frame.bottom, paint);

		// 四角
		int corner = (int) (16 * density);
		// Corner arms are 16 dp long and 4 dp thick, so at density 3 they are 48 px and 12 px;
		// each corner is one horizontal and one vertical bar in the laser colour.
		int thick = (int) (4 * density);
		paint.setColor(laserColor);
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		// 中间的扫描线
		int middle = frame.centerY();
		// The line is 2*line pixels tall, centred on the frame's middle, and inset by the corner
		// thickness so it stays inside the brackets.
		canvas.drawRect(frame.left + thick, middle - line, frame.right - thick, middle + line, paint);
	}
}
