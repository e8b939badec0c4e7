package cn.raltenor.dbshopping.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 版权说明
 */
public class CopyrightExplainActivity extends BaseActivity{
	
	//获取版权说明
	public static final int DATA_COPYRIGHT_EXPLAIN = 1;
	//内部类
	private Handle_CopyrightExplain mHandle_CopyrightExplain;
	//版本声明、技术支持、技术支持网址
	private TextView mTxtCopyrightHpld, mTxtCompanyTechnology, mTxtCompanyNetAdrress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//指定该Activity界面
		setContentView(R.layout.activity_copyright_explain);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		initTitle();
		// initData runs before initComponent, so the loading dialog and the request start before
		// the views are looked up; the text views are only written later, in
		// Handle_CopyrightExplain.handleMessage.
		initData();
		initComponent();
		initListener();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.copyright_explain), null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Created here during onCreate, so the no-argument Handler binds to the main thread's
		// Looper and handleMessage runs on that thread, where the views may be touched.
		mHandle_CopyrightExplain = new Handle_CopyrightExplain();
		//显示弹出框
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		//获取版权声明
		getCopyrightExplainForSer(mHandle_CopyrightExplain, DATA_COPYRIGHT_EXPLAIN);
	}
	
	/**
	 * 初始化控件
	 */
	private void initComponent(){
		mTxtCopyrightHpld = (TextView) findViewById(R.id.txt_copyright_hold);
		mTxtCompanyTechnology = (TextView) findViewById(R.id.txt_company_technology);
		mTxtCompanyNetAdrress = (TextView) findViewById(R.id.txt_company_net_address);
	}
	
	/**
	 * 初始话事件
	 */
	private void initListener(){
		mTxtCompanyNetAdrress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取网址
				String str_address = mTxtCompanyNetAdrress.getText().toString();
				// getText holds the Spanned built from the font markup; toString keeps only the
				// visible text, so the color tag never reaches the URI. An empty text makes the
				// tap do nothing.
				if(!TextUtils.isEmpty(str_address)){
					if(!str_address.contains("http://") && !str_address.contains("https://")){
						str_address = "http://" + str_address;
					}
					Uri uri = Uri.parse(str_address);  
					Intent it = new Intent(Intent.ACTION_VIEW, uri);  
					startActivity(it); 
				}
			}
		});
	}
	
	/**
	 * 调用后台接口获取版权说明
	 * @param handler	消息
	 * @param caseInt	类型
	 */
	private void getCopyrightExplainForSer(Handle_CopyrightExplain handler, int caseInt){
		// The case value travels with the request into ApiClient; the handler below switches only
		// on msg.what.
		ApiClient.getInstance(CopyrightExplainActivity.this).getMoreActivityPhoneHelpVersionRequest(handler, caseInt);
	}
	
	/**
	 * 内部类
	 */
    @SuppressLint("HandlerLeak")
	private final class Handle_CopyrightExplain extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only ApiClient.RESPONSE_MESSAGE is handled; any other what value is ignored.
			case ApiClient.RESPONSE_MESSAGE:
				//关闭弹出框
				NoticeUtils.hideDialog();
				//获取返回的结果
				ReturnData returnData = (ReturnData) msg.obj;
				// The dialog is hidden before the status check, so it closes on every status.
				// NET_UNUSED and FAILED toast the server message, SUCCESS fills the views, and any
				// other status shows nothing.
				if(returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED){
					NoticeUtils.showToast(CopyrightExplainActivity.this, returnData.getMsg());
					
				} else if(returnData.getIssucess() == ReturnData.SUCCESS){
					// All three values are read from the first map of the returned list, under the
					// keys versionDeclare, techSupport and techSupportUrl.
					List<HashMap<String, Object>> list = returnData.getData();
					//版本声明
					String versionDeclare = (String) list.get(0).get("versionDeclare");
					//技术支持
					String techSupport = (String) list.get(0).get("techSupport");
					//技术支持url
					String techSupportUrl = (String) list.get(0).get("techSupportUrl");
					
					mTxtCopyrightHpld.setText(Html.fromHtml(versionDeclare));
					mTxtCompanyTechnology.setText(Html.fromHtml(techSupport));
					// The link is wrapped in a blue font tag so it reads as a link; the click
					// listener still gets the bare text.
					mTxtCompanyNetAdrress.setText(Html.fromHtml("<font color = \"#0315F5\">" +techSupportUrl+"</font>"));
				}
				break;
			}
		}
    }
}
