/*
 * Runs the scan loop as a small state machine on the thread that created it. PREVIEW means a frame
 * is out for decoding, SUCCESS means a result was delivered and scanning is paused, and DONE means
 * shutdown. Decode results from DecodeThread and focus completions from CameraManager arrive here
 * as messages. Each failure asks for exactly one more frame, so only one frame is in flight at a
 * time. The constructor starts the decode thread and the preview itself, so the activity's
 * CameraManager must already have an open camera.
 */
package cn.raltenor.dbshopping.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.zxing.activity.CaptureActivity;
import cn.raltenor.dbshopping.zxing.camera.CameraManager;

import com.google.zxing.Result;

/**
 * 扫描界面的消息处理（主线程）：开始预览后不断取帧交给解码线程，
 * 解码失败就取下一帧，成功就把结果交给 CaptureActivity 并停在那里，
 * 直到收到 R.id.restart_preview 再继续扫描。
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		this.cameraManager = activity.getCameraManager();
		decodeThread = new DecodeThread(this);
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode pass its check and issue the first
		// frame and focus requests.
		state = State.SUCCESS;
		// 开始预览并开始解码
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 对焦完成后再次对焦，扫描期间一直对焦
			if (state == State.PREVIEW) {
				cameraManager.requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			// The state check drops results that arrive after a success has paused scanning or
			// after quitSynchronously set DONE.
			if (state == State.PREVIEW) {
				state = State.SUCCESS;
				activity.handleDecode((Result) message.obj);
			}
		} else if (message.what == R.id.decode_failed) {
			// 没识别出来，继续取下一帧
			if (state == State.PREVIEW) {
				cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		}
	}

	/**
	 * 停止预览并结束解码线程
	 */
	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		// quit stops the decode thread's looper; join waits at most 500 ms, so a decode still
		// running cannot hold up the caller indefinitely.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// 丢弃还没处理的解码结果
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
		removeMessages(R.id.auto_focus);
	}

	/**
	 * Acts only from SUCCESS, so a duplicate restart_preview while already scanning cannot put a
	 * second frame request in flight; under DONE it does nothing.
	 */
	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			cameraManager.requestAutoFocus(this, R.id.auto_focus);
		}
	}
}
