/*
 * Displays a floor image page in a WebView, built from an "id" Intent extra. A loading panel
 * covers the page while it loads and reports the percentage. Page start hides the WebView behind
 * the panel and page finish swaps them back, and tapping the panel reloads the same URL. Links
 * open inside the same WebView. Both the title's back arrow and the hardware back key step back
 * through its history before closing the activity.
 */
package cn.raltenor.dbshopping.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

public class FloorImageWebViewActivity extends BaseActivity{
	/**
	 * id and url are set once in initComponent; url is reused by the reload tap on the loading
	 * panel.
	 */
	private String id;
	private String url;
	private LinearLayout loading_layout;
	private ProgressBar listview_foot_progress;
	private TextView listview_foot_more;
	private WebView webview;
	private TextView loading_progress_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floorimage);
		// initComponent must run first, because initListener attaches to loading_layout and
		// reloads url, and both are assigned there.
		initComponent();
		initListener();
		initTitle();
	}
	
	private void initComponent() {
		id = getIntent().getStringExtra("id");
		// A missing or empty id falls back to a string resource used as the URL, instead of
		// building the query with the id.
		if (id == null || "".equals(id)) {
			url=getString(R.string.notfounthtml);
		}else {
			url = "http://mall.example:8080/api/floorguide/floor/mdDbStoreFloor/showImg.vhtml?id"+"="+id;
		}
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		listview_foot_progress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		listview_foot_more = (TextView) findViewById(R.id.listview_foot_more);
		webview = (WebView) findViewById(R.id.standardwv);
		loading_progress_tv = (TextView) findViewById(R.id.loading_progress_tv);
		
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		// The initial scale is a percentage, so 40 shows the page at 40% size, while wide viewport
		// and zoom controls let the user enlarge the image.
		webview.setInitialScale(40);
		webview.loadUrl(url);
		webview.requestFocus();
	}
	
	private void initTitle() {
		View v = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(v,R.drawable.arrow_left, null,getString(R.string.floor_image), null,null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				}else {
					finish();
				}
			}
		}, null, null);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is always consumed here; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
			}else {
				finish();
			}
			return true;
		}
		return b;
	}
	
	private void initListener() {
		// 点击加载区域重新加载页面
		loading_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Puts the panel back into its loading look before reloading; onPageStarted and
				// onPageFinished then toggle panel and WebView visibility.
				listview_foot_progress.setVisibility(View.VISIBLE);
				listview_foot_more.setText(R.string.load_ing);
				loading_progress_tv.setVisibility(View.VISIBLE);
				webview.loadUrl(url);
			}
		});
	}
	
	private class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps every followed link inside
			// this WebView.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			 loading_layout.setVisibility(View.VISIBLE);
	         webview.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loading_layout.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}
	}
	
	private class MyWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100, e.g. 42 shows "42%".
			loading_progress_tv.setText(newProgress+"%");
		}
	}
}
