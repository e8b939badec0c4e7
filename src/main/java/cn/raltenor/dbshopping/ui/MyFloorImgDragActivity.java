/*
 * Full-screen viewer that loads the image URL passed as the "url" extra into a DragImageView. Once
 * layout has happened, it gives that view the display width and the display height minus the
 * status bar.
 */
package cn.raltenor.dbshopping.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.widget.DragImageView;

/**
 * 拖动，缩放图片
 */
public class MyFloorImgDragActivity extends BaseActivity {
	private DragImageView dragImageView;
	private ViewTreeObserver viewTreeObserver;

	private int state_height;
	private int window_width;
	private int window_height;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myfloorimgdrag);
		
		WindowManager manager = getWindowManager();
		// These are whole-display sizes, status bar included, so the status bar is subtracted
		// later.
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();

		dragImageView = (DragImageView) findViewById(R.id.div_main);
		
		String imgUrl = getIntent().getStringExtra("url");

		AndroidUniversalImageLoader.getInstance().loadImage(imgUrl, dragImageView, null, null);
		dragImageView.setmActivity(this);

		viewTreeObserver = dragImageView.getViewTreeObserver();
		// The visible frame is only known after the window is laid out. Global layout fires
		// repeatedly, so the state_height == 0 guard sets the sizes once, or again on each layout
		// while frame.top stays 0.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(state_height == 0){
					// 获取状态栏高度
					Rect frame = new Rect();
					getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					state_height = frame.top;
					// For example, a 1920 display height with a 72 status bar gives 1848.
					dragImageView.setScreen_H(window_height
							- state_height);
					dragImageView.setScreen_W(window_width);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view's drawing cache when the activity is destroyed.
		dragImageView.setDrawingCacheEnabled(false);
		dragImageView.destroyDrawingCache();
	}
}
