/*
 * Asks the user to confirm clearing the app cache and shows the current size from AppManager in
 * megabytes. Confirm clears the memory and disk caches on a new thread, then posts
 * CLEAN_CACHE_FILE_END to mMyHandler. The handler shows a toast, sets RESULT_OK and finishes on
 * the UI thread. Return finishes without setting a result.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class CleanCacheDialogActivity extends BaseActivity {
	/* 清除缓存提示消息文本 */
	private TextView mTxtContent;
	/* 确认清除缓存按钮 */
	private Button mBtnConfirm;
	/* 返回按钮 */
	private Button mBtnReturn;

	/* 清除成功提示 */
	public static final int CLEAN_CACHE_FILE_END = 0;
	/* Handle（消息队列） */
	private MyHandler mMyHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_cache_dialog);
		initComponent();
		initListener();
	}

	private void initComponent() {
		// The handler is created on the main thread, so messages from the worker thread are
		// handled there. It must exist before any confirm tap.
		mMyHandler = new MyHandler();
		mTxtContent = (TextView) findViewById(R.id.txt_content);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mTxtContent.setText("你当前应用缓存为"
				+ AppManager.getAppManager().getCacheFileSize() + "M"
				+ "，确认是否要删除缓存？");
	}

	private void initListener() {
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing runs off the UI thread. The message is sent only after both clears
				// return, so the toast never comes before them.
				new Thread(new Runnable() {
					public void run() {
						AppManager.getAppManager().clearMemoryClick();
						AppManager.getAppManager().clearDiskClick();
						mMyHandler.sendMessage(mMyHandler
								.obtainMessage(CLEAN_CACHE_FILE_END));
					}
				}).start();
			}
		});
		mBtnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 消息队列
	 */
	final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLEAN_CACHE_FILE_END:
				NoticeUtils.showToast(CleanCacheDialogActivity.this, "清除成功!");
				// RESULT_OK is the only result this activity sets; the Return button leaves the
				// default.
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
}
