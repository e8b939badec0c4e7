/*
 * Shows help content as a web page whose address comes from the server. init builds the title bar,
 * sets up the WebView and then requests the address. The handler loads either the returned URL or
 * a fallback string resource. WebView callbacks show a loading panel with a percentage until the
 * page finishes, and links open inside the same view.
 */
package cn.raltenor.dbshopping.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 帮助说明界面
 */
public class HelpExplainActivity extends BaseActivity {

	private WebView webview;
	private String url;
	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;

	private LinearLayout loading_layout;
	private TextView loading_progress_tv;
	/** 数据加载 */
	public static final int DATA_HELP_EXPLAIN = 1;
	private Handle_HelpExplain mHandle_HelpExplain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_explain_new);
		init();
	}
	/**
	 * initComponent runs before initData, because the reply handler uses webview to load the page.
	 */
	private void init(){
		initTitle();
		initComponent();
		initData();
	}
	/**
	 * 初始化Title
	 */
	private void initTitle() { 
		// Title bar with a left arrow that closes the screen.
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				this.getString(R.string.help_explain), null, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				}, null, null);
	}
	
	private void initData() {
		mHandle_HelpExplain = new Handle_HelpExplain();
		// Closed by the handler on any RESPONSE_MESSAGE, whether the request succeeded or failed.
		NoticeUtils.showDialog(HelpExplainActivity.this, null,
				R.string.load_ing);
		getHelpExplainDataForSer(mHandle_HelpExplain, DATA_HELP_EXPLAIN);
	}

	private void initComponent() {
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		listview_foot_progress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		listview_foot_more = (TextView) findViewById(R.id.listview_foot_more);
		webview = (WebView) findViewById(R.id.standardwv);
		loading_progress_tv = (TextView) findViewById(R.id.loading_progress_tv);
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// The wide viewport together with an initial scale of 40 opens the page at 40 percent
		// zoom; the built-in zoom controls let the user enlarge it.
		webview.getSettings().setUseWideViewPort(true);
		webview.setInitialScale(40);
	}

	/**
	 * 获取帮助说明地址
	 * 
	 * @param handler
	 * @param what
	 */
	private void getHelpExplainDataForSer(Handle_HelpExplain handler, int what) {
		ApiClient.getInstance(HelpExplainActivity.this)
				.getMoreActivityHelpVersionRequest(handler, what);
	}
	/**
	 * Created in initData from onCreate, so it uses the main thread's looper and can touch views
	 * directly.
	 */
	private final class Handle_HelpExplain extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData rd = (ReturnData) msg.obj;
				if (rd.getIssucess() == ReturnData.NET_UNUSED
						|| rd.getIssucess() == ReturnData.FAILED) {
					// The server message is shown as a toast, and the fallback page is used if no
					// address was set earlier.
					NoticeUtils.showToast(HelpExplainActivity.this, rd.getMsg());
					if (TextUtils.isEmpty(url))
						url = getString(R.string.notfounthtml);
				} else if (rd.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> retList = rd.getData();
					// Reads the "url" entry of the first result row only; any further rows are
					// ignored.
					url = (String) retList.get(0).get("url");
					if (TextUtils.isEmpty(url))
						url = getString(R.string.notfounthtml);
				}
				// Loads the address chosen above after both outcomes.
				webview.loadUrl(url);
				webview.requestFocus();
				break;
			}
		}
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
			// Keeps every link inside this WebView instead of passing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hides the page and shows the loading panel until onPageFinished reverses this.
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

}
