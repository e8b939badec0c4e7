/*
 * Hosts a web game in a full-screen WebView and reports the finished game's score to the server.
 * When the game ends, the page calls the object registered as "gameovercallback". That call stores
 * the score, shows a loading dialog and sends a game-over request, whose reply arrives on
 * mHandler. The handler then calls the page's viewPlayResult function with the score and either
 * the server message or "0". Page-load callbacks swap between a loading panel and the WebView, and
 * Back walks the WebView history before closing the screen.
 */
package cn.raltenor.dbshopping.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class GameWebViewActivity extends BaseActivity {
	private WebView webview;
	private String url;
	private String gameId;
	/**
	 * Last value passed in from the page, kept as text; it is empty until the page calls back, and
	 * the handler echoes it back to the page.
	 */
	private String score="";
	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;

	private LinearLayout loading_layout;
	private TextView loading_progress_tv;
	
	/** 加载数据 */
	public static final int DATA_LOADING = 1;
	/**
	 * ApiClient replies arrive as RESPONSE_MESSAGE carrying a ReturnData; any other message code
	 * is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData rd = (ReturnData) msg.obj;
				// On a network-unavailable or failed reply the page still gets a result, with "0"
				// as the second argument.
				if (rd.getIssucess() == ReturnData.NET_UNUSED || rd.getIssucess() == ReturnData.FAILED)
				{
					webview.loadUrl("javascript:viewPlayResult('"+ score +"', '" + "0" + "')");
				} 
				else if (rd.getIssucess() == ReturnData.SUCCESS) 
				{
					rd.getData();
					// messageType is the value handed to getGameAwards; only DATA_LOADING reaches
					// the page, so any other type shows nothing on success.
					switch (rd.getMessageType()) {
					case DATA_LOADING:
						// For example, score "120" and message "5" run
						// javascript:viewPlayResult('120', '5').
						webview.loadUrl("javascript:viewPlayResult('"+ score +"', '" + rd.getMsg() + "')");
						break;
					default:

						break;
					}
				}
				break;
			}
		}
	};

	private class JsObject {
		@JavascriptInterface
		public void clickOnAndroid(int id) {
			// Turns the int into text, e.g. 120 becomes "120", before the request is sent.
			score = id+"";
			getGameAwards(DATA_LOADING);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);
		initComponent();
	}

	private void initComponent() {
		url = getIntent().getStringExtra("url");
		gameId = getIntent().getStringExtra("id");
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		listview_foot_progress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		listview_foot_more = (TextView) findViewById(R.id.listview_foot_more);
		webview = (WebView) findViewById(R.id.standardwv);
		loading_progress_tv = (TextView) findViewById(R.id.loading_progress_tv);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.requestFocus();
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Registered before loadUrl because WebView injects the object only into pages loaded
		// after this call.
		webview.addJavascriptInterface(new JsObject(), "gameovercallback");
		webview.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes one page back in the WebView history and finishes the activity only when
			// there is none; either way the key is consumed, while other keys return false without
			// calling the superclass.
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			intercept = true;
			break;
		default:
			break;
		}
		return intercept;
	}
	
	/**
	 * 改变积分
	 * 
	 */
	private void getGameAwards(int messageType) {
		// This dialog is hidden by mHandler when the reply arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(GameWebViewActivity.this)
				.getGameOverRequest(gameId,score,mHandler, messageType);
	}
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			loading_progress_tv.setText(newProgress + "%");
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView; returning true tells WebView the navigation
			// is already handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The WebView stays hidden until onPageFinished swaps the two views back.
			loading_layout.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loading_layout.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error the footer spinner and percentage disappear, and the footer text
			// shows the error code, the description and a retry string.
			listview_foot_progress.setVisibility(View.GONE);
			listview_foot_more.setText("errorCode:"
					+ errorCode + " description:" + description + "^....^" + getString(R.string.load_ing_again));
			loading_progress_tv.setVisibility(View.GONE);
		}
	}

}
