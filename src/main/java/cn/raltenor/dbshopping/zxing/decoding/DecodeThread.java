/*
 * Runs a Looper on its own thread so that QR decoding happens off the caller's thread. run builds
 * the DecodeHandler and then opens a latch, so getHandler blocks until the handler exists and may
 * be called right after start. Each decode message is answered with exactly one succeeded or
 * failed message to the result handler, which lets the caller keep a single frame in flight.
 */
package cn.raltenor.dbshopping.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.raltenor.dbshopping.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在后台识别预览帧里的二维码。
 * 收到 R.id.decode（arg1 宽，arg2 高，obj NV21数据）时解码整帧，
 * 把结果以 R.id.decode_succeeded（obj 为 Result）或 R.id.decode_failed 发回界面的Handler；
 * 收到 R.id.quit 时结束线程。
 */
final class DecodeThread extends Thread {

	private final Handler resultHandler;
	/**
	 * Counted down once in run after the handler is assigned; awaiting it also makes that
	 * assignment visible to the waiting thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	/**
	 * @return 解码线程的Handler（线程启动后可用）
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// When interrupted, the interrupt flag is restored, and the returned handler may still
			// be null if run has not assigned it yet.
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		// The Looper must be prepared on this thread before the Handler is built, because a
		// Handler binds to the looper of the thread that constructs it.
		Looper.prepare();
		handler = new DecodeHandler();
		handlerInitLatch.countDown();
		Looper.loop();
	}

	private final class DecodeHandler extends Handler {

		private final MultiFormatReader multiFormatReader = new MultiFormatReader();

		DecodeHandler() {
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			// Limiting the formats to QR_CODE stops the reader from trying other symbologies on
			// every frame; decodeWithState reuses these hints, which are set once here.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
			multiFormatReader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == R.id.decode) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == R.id.quit) {
				// Quitting the looper ends Looper.loop() and so ends run, which is what the
				// caller's join waits for.
				Looper.myLooper().quit();
			}
		}

		/**
		 * 解码整帧（只用亮度，即NV21的前 宽×高 字节）
		 */
		private void decode(byte[] data, int width, int height) {
			Result rawResult = null;
			// The Y plane alone needs width*height bytes, for example 1280*720 = 921600. A null or
			// short buffer, or a non-positive size, is reported as decode_failed instead of
			// reaching the luminance source.
			if (data != null && width > 0 && height > 0 && data.length >= width * height) {
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
						0, 0, width, height, false);
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				try {
					rawResult = multiFormatReader.decodeWithState(bitmap);
				} catch (ReaderException re) {
					// 这一帧里没有可识别的二维码
				} finally {
					// reset clears the reader's state after every attempt, whether it succeeded or
					// not.
					multiFormatReader.reset();
				}
			}
			if (rawResult != null) {
				Message.obtain(resultHandler, R.id.decode_succeeded, rawResult).sendToTarget();
			} else {
				Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
			}
		}
	}
}
