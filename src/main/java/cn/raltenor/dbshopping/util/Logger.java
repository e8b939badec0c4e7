/*
 * Thin wrapper over android.util.Log: each method forwards its tag and message only when
 * DEBUG_LEVEL is above that method's level constant.
 */
package cn.raltenor.dbshopping.util;

import android.util.Log;

public class Logger {

	/**
	 * At 6 every method logs, since 6 exceeds each constant from 1 to 5. Lowering it to 3 would
	 * keep only v and d, because the test is DEBUG_LEVEL > level.
	 */
	private static int DEBUG_LEVEL = 6;



	private static final int VERBOSE = 1;
	private static final int DEBUG = 2;
	private static final int INFO = 3;
	private static final int WARN = 4;
	private static final int ERROR = 5;

	
	public static void v(String TAG, String msg) {
		if (DEBUG_LEVEL > VERBOSE){
			Log.v(TAG, msg);
		}
	}

	public static void d(String TAG, String msg) {
		if (DEBUG_LEVEL > DEBUG){
			Log.d(TAG, msg);
		}
	}

	public static void i(String TAG, String msg) {
		if (DEBUG_LEVEL > INFO){
			Log.i(TAG, msg);
		}
	}

	public static void w(String TAG, String msg) {
		if (DEBUG_LEVEL > WARN){
			Log.w(TAG, msg);
		}
	}

	public static void e(String TAG, String msg) {
		if (DEBUG_LEVEL > ERROR){
			Log.e(TAG, msg);
		}
	}

	public static void e(String TAG, String msg, Throwable tr) {
		if (DEBUG_LEVEL > ERROR){
			Log.e(TAG, msg, tr);
		}
	}
}
