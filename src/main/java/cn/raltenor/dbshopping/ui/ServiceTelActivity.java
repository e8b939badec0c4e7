/*
 * Shows the customer service phone number and hours, and dials the number when it is tapped. It
 * first shows the values cached in the "config" preferences. At the same time it requests current
 * values from the server, and on success the handler updates both views and overwrites the cache.
 * Tapping the row dials whatever number is shown.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 类名：服务电话
 * 内容：用于展示服务电话信息
 */
public class ServiceTelActivity extends BaseActivity implements OnClickListener{
	private TextView mTxtTelNumber;//服务电话号码
	private TextView mTxtServiceData;//服务时间
	private LinearLayout mLlaServiceTel;//服务电话
	/**
	 * Receives the phone-number reply; it is created in initData before the request is sent.
	 */
	private Handle_ServiceTel mHandle_ServiceTel;
	public static final int DATA_GET_PHONE_NUMBER  = 1;
	
	// 动态保存服务电话与时间信息
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_tel);
		init();
		
	}
	
	
	/**
	 * 方法名：init 
	 * 描述： 方法初始化
	 */
	private void init() {
		initTitle();
		initData();
		initComponent();
		initListener();
		
	}
	
	/**
	 * 方法名：initTitle 
	 * 描述：初始化页面title 
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, getString(R.string.service_tel), null, null, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ServiceTelActivity.this.finish();
				
			}
		}, null, null);
	}
	/**
	 * 方法名：initData
	 * 描述：初始化页面数据
	 */
	private void initData() {
		mHandle_ServiceTel = new Handle_ServiceTel();
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		getPhoneNumberForSer(mHandle_ServiceTel, DATA_GET_PHONE_NUMBER);
	}	
	
	/**
	 * 方法：初始化控件
	 * 描述：读取已保存的服务电话与时间
	 */
	private void initComponent() {
		// Both keys hold the values saved by the last successful reply. An empty default leaves
		// the layout's own text in place.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		
		mLlaServiceTel = (LinearLayout) findViewById(R.id.lla_service_tel);
		mTxtTelNumber = (TextView) findViewById(R.id.txt_tel_number);
		mTxtServiceData = (TextView) findViewById(R.id.txt_service_date);
		
		String tel = sp.getString("dongbai_serviceTel", "");
		if(!"".equals(tel)){
			mTxtTelNumber.setText(tel);
		}
		
		String date = sp.getString("dongbai_serviceTime", "");
		if(!"".equals(date)){
			mTxtServiceData.setText(date);
		}
		
	}
	/**
	 * 方法：initListener
	 * 描述：初始化页面监听
	 */
	private void initListener() {
		mLlaServiceTel.setOnClickListener(this);//服务电话

	}
	
	/**
	 * 执行平台的点击事件的回调函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lla_service_tel://服务电话 调用电话
			// This is whatever the view shows: the cached, fetched or layout text.
			String tel = mTxtTelNumber.getText().toString();
			call(tel);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 方法：call
	 * 描述：拨打服务电话
	 * @param tel
	 */
	protected void call(String tel) {
		//处理当手机号有'-'的时候，将其替换
		String phoneNum = tel;
		// Dashes are removed before dialing, so "12-34" becomes "1234".
		if(phoneNum.contains("-")){
			phoneNum = phoneNum.replace("-", "");
		}
		//打电话，系统的固定写法
		Intent itt = new Intent(android.content.Intent.ACTION_CALL,Uri.parse("tel:"+ phoneNum));
		try {
			startActivity(itt);
		} catch (SecurityException e) {
			// Without the permission the number is opened in the dialer instead.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
		}
	}

	//获取 服务电话及服务时间
	private void getPhoneNumberForSer(Handle_ServiceTel mHandle_ServiceTel, int messageTel ){
		// The reply arrives on mHandle_ServiceTel as RESPONSE_MESSAGE.
		ApiClient.getInstance(this).getMoreActivityPhoneHelpVersionRequest(mHandle_ServiceTel, messageTel);
	}
	
	private final class Handle_ServiceTel extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				// The loading dialog from initData is hidden for any reply.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.showToast(ServiceTelActivity.this, returnData.getMsg());
					return;
				}
				if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> list = returnData.getData();
					
					// Only the first row is read, and it must hold "serviceTel" and "serviceTime".
					String serviceTel = (String) list.get(0).get("serviceTel");
					// The prefix is added before caching, so initComponent shows the cached text
					// unchanged.
					String serviceTime = "服务时间："+(String) list.get(0).get("serviceTime");
					//服务电话和时间
					mTxtTelNumber.setText(serviceTel);
					mTxtServiceData.setText(serviceTime);
					//保存电话和时间
					sp.edit().putString("dongbai_serviceTel", serviceTel).commit();
					// Each value is written in its own edit and committed synchronously.
					sp.edit().putString("dongbai_serviceTime", serviceTime).commit();
					
				}
				
				break;

			default:
				break;
			}			
		}
	}
}
