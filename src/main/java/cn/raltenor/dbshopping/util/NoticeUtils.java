/*
 * Wraps Toast calls and a single loading ProgressDialog kept in a static field. showDialog first
 * closes any dialog still open, then builds and shows a new one; hideDialog dismisses it and
 * clears the field. Callers pair each showDialog with a later hideDialog, as the 2048 screen does
 * when its response arrives.
 */
package cn.raltenor.dbshopping.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类：Toast提示和加载对话框（同一时间只有一个加载对话框）
 */
public class NoticeUtils {

	private static ProgressDialog dialog;

	public static void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showDialog(Context context, String title, int msgId) {
		showDialog(context, title, context.getString(msgId));
	}

	public static void showDialog(Context context, String title, String msg) {
		// Closing the previous dialog first keeps at most one on screen; otherwise the old one
		// would stay shown with no reference left to dismiss it.
		hideDialog();
		// No dialog is built for an activity that is finishing, and the field stays null after the
		// hideDialog call above.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 关闭加载对话框；没有对话框时什么也不做
	 */
	public static void hideDialog() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (RuntimeException e) {
				// 所属的Activity已经关闭
			}
			dialog = null;
		}
	}
}
