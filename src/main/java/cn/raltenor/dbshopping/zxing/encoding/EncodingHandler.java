/*
 * Turns text into black-and-white Bitmaps with ZXing. Both public methods encode into a BitMatrix
 * through MultiFormatWriter and then share toBitmap, which paints one pixel per matrix cell. The
 * class holds no state and cannot be instantiated.
 */
package cn.raltenor.dbshopping.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码、条形码图片（zxing core）。
 */
public final class EncodingHandler {

	private EncodingHandler() {
	}

	/**
	 * 生成二维码
	 * @param str 内容（UTF-8）
	 * @param widthAndHeight 边长，像素
	 * @return 黑白二维码图片
	 * @throws WriterException 内容无法编码
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// The character-set hint makes non-ASCII text, such as Chinese, encode as UTF-8 instead of
		// the writer's default.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// The writer scales the symbol to the requested size and includes its default quiet-zone
		// margin, so the modules fill less than the full side.
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE,
				widthAndHeight, widthAndHeight, hints);
		return toBitmap(matrix);
	}

	/**
	 * 生成一维条形码（CODE_128）
	 * @param content 内容（卡号等ASCII字符）
	 * @param width 宽，像素
	 * @param height 高，像素
	 * @return 黑白条形码图片
	 * @throws WriterException 内容无法编码
	 */
	public static Bitmap CreateOneDCode(String content, int width, int height) throws WriterException {
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
		return toBitmap(matrix);
	}

	/** 把点阵转成图片：有点为黑色，其余为白色 */
	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row by row: (x, y) sits at index y*width + x, matching setPixels with
		// stride width. For example, in a 200-wide image, (3, 2) goes to index 403.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// ARGB_8888 stores the opaque Color.BLACK and Color.WHITE values exactly.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
