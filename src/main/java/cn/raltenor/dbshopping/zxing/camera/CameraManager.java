/*
 * Wraps one android.hardware.Camera for scanning. openDriver opens it and binds it to a surface,
 * startPreview and stopPreview switch the preview on and off, and the two request methods arm
 * one-shot callbacks. Each callback object keeps the Handler and message code from the latest
 * request and clears them after one delivery, so the caller must request again for each further
 * frame or focus cycle. The previewing flag gates both requests. stopPreview also disarms both
 * callbacks, so camera events that arrive late post nothing.
 */
package cn.raltenor.dbshopping.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫描用的相机：打开/关闭相机，开始/停止预览，按需取一帧预览图（NV21）和自动对焦。
 * 每次 requestPreviewFrame 只取一帧，取到后连同预览尺寸发给指定的Handler：
 * what 为指定的消息，arg1/arg2 为帧的宽/高（相机参数里的预览尺寸），obj 为帧数据。
 */
public final class CameraManager {

	/** 对焦完成后隔多久再次对焦，毫秒 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Null until openDriver succeeds and again after closeDriver; the preview and request methods
	 * do nothing while it is null.
	 */
	private Camera camera;
	/**
	 * True only between startPreview and stopPreview; the request methods arm callbacks only while
	 * it is true.
	 */
	private boolean previewing;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

	/**
	 * 打开相机并把预览显示到holder上；已打开时什么也不做
	 * @throws IOException 没有可用的相机或无法设置预览
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		// Camera.open() with no argument opens the first back-facing camera and returns null when
		// the device has none, hence the check below.
		Camera theCamera = Camera.open();
		if (theCamera == null) {
			throw new IOException("no back-facing camera");
		}
		// Any configuration failure releases the camera before rethrowing, so the field only ever
		// holds a fully set-up camera and a later openDriver can try again; runtime errors are
		// wrapped so callers handle a single exception type.
		try {
			theCamera.setPreviewDisplay(holder);
			// 竖屏显示
			theCamera.setDisplayOrientation(90);
			Camera.Parameters parameters = theCamera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// The mode is set only when listed as supported, because setParameters rejects values
			// the camera does not accept; otherwise the camera keeps its default focus mode.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				theCamera.setParameters(parameters);
			}
		} catch (IOException e) {
			theCamera.release();
			throw e;
		} catch (RuntimeException e) {
			theCamera.release();
			throw new IOException(e.toString());
		}
		camera = theCamera;
	}

	/**
	 * 关闭相机；没有打开时什么也不做
	 */
	public void closeDriver() {
		if (camera != null) {
			// Stopping first also detaches the preview callback and clears both handlers before
			// the camera is released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * @return 当前打开的相机，未打开时为null；预览帧由它的预览回调送来
	 */
	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Detaching the callback and clearing both handlers means a frame or focus result that
			// still arrives is dropped instead of being posted to a stopping screen.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览图，取到后发 what 给 handler（arg1 宽，arg2 高，obj NV21数据）
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// The camera drops a one-shot callback after delivering one frame, so each decode
			// attempt needs its own call.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 自动对焦，完成后隔一会儿发 what 给 handler
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				// autoFocus can throw a RuntimeException; clearing the handler then keeps a stale
				// target out of any later callback.
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 不支持对焦的相机，照常扫描
				autoFocusCallback.setHandler(null, 0);
			}
		}
	}

	/**
	 * 把一帧预览图交给Handler；帧的尺寸取自相机参数里的预览尺寸
	 */
	private final class PreviewCallback implements Camera.PreviewCallback {
		private Handler handler;
		private int what;

		void setHandler(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera theCamera) {
			Handler target = handler;
			if (target == null) {
				return;
			}
			// The camera passed in by the framework is preferred; the field is the fallback.
			Camera source = theCamera != null ? theCamera : camera;
			if (source == null) {
				return;
			}
			// The size comes from the current parameters, not from the data length. For example, a
			// 1280x720 preview sends arg1 1280 and arg2 720, and its NV21 buffer holds
			// 1280*720*3/2 = 1382400 bytes.
			Camera.Size size = source.getParameters().getPreviewSize();
			// 一次请求只送一帧
			handler = null;
			target.obtainMessage(what, size.width, size.height, data).sendToTarget();
		}
	}

	private final class AutoFocusCallback implements Camera.AutoFocusCallback {
		private Handler handler;
		private int what;

		void setHandler(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onAutoFocus(boolean success, Camera theCamera) {
			if (handler != null) {
				// The delay spaces out the focus cycles, because the receiver asks for focus again
				// when this message arrives; obj is the Boolean success flag.
				handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
				handler = null;
			}
		}
	}
}
