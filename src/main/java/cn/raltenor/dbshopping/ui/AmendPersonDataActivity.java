/*
 * Shows the signed-in user's nickname, mobile number and sex, and opens a separate editing screen
 * for each. onCreate builds the title bar and sends a profile request whose reply comes back to
 * Handler_PersonData. It then finds the views and wires the three rows to onClick. The fields
 * mNickName, mMobileNumber and mSex hold the current values: the handler fills them from the
 * server, onClick passes each to its editor as an extra, and onActivityResult overwrites them with
 * what the editor returns.
 */
package cn.raltenor.dbshopping.ui;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 修改个人资料
 */
public class AmendPersonDataActivity extends BaseActivity implements
		OnClickListener {

	//各种请求类型
	public static final int GET_PERSON_INFO_DATA = 0x001;
	//获取数据
	private Handler_PersonData handler_PersonData;
	// 昵称
	private LinearLayout mLlaNickName;
	// 手机号
	private LinearLayout mLlaMobilePhone;
	// 性别
	private LinearLayout mLlaSex;

	
	private TextView mTxtNickName;
	private TextView mTxtMobile;
	private TextView mTxtSex;
	//跳转界面码
	public static final int SKIP_AMEND_MOBILE_RETURN = 998;
	/**
	 * These request codes go to startActivityForResult, and onActivityResult compares requestCode
	 * with each to tell which editor returned, so the three values must stay distinct.
	 */
	public static final int SKIP_AMEND_NICK_NAME_RETURN = 999;
	public static final int SKIP_AMEND_SEX_RETURN = 997;
	/**
	 * Last known values, passed to the editors and refreshed from their results; sex is kept as
	 * the server's code, where "1" is shown as 男 and any other value as 女.
	 */
	private String mNickName;
	private String mMobileNumber;
	private String mSex;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_person_data);

		init();
	}

	/**
	 * initData sends the request before initComponent finds the TextViews, and the handler writes
	 * to those views, so this relies on the reply being handled only after init has returned.
	 */
	private void init() {
		initTitle();
		initData();
		initComponent();
		initListener();
	}

	private void initTitle() {
		/*---------------------------------标题栏设置---------------------------------*/
		// 标题栏父控件
		View view = findViewById(R.id.main_relativelayout_header);
		// 参数1：顶部左侧图标，参数2：顶部左侧文字，参数3：标题文字，参数4：顶部右侧第一个图标，参数5：顶部右侧第二个图标，参数6：顶部左侧点击事件，参数7：顶部右侧第一个图标点击事件，参数8：顶部右侧第二个图标点击事件；均可为null
		TitleStyleShow(view, R.drawable.arrow_left,
				null, this.getString(R.string.amend_person_data), null, null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						AmendPersonDataActivity.this.finish();
					}
				}, null, null);
	}
	
	/**
	 * The handler must exist before getInitDataForSer hands it to ApiClient, since the reply is
	 * delivered to it.
	 */
	private void initData(){
		//业务初始化
		handler_PersonData = new Handler_PersonData();
		getInitDataForSer(GET_PERSON_INFO_DATA);
	}

	private void initComponent() {
		//昵称
		mLlaNickName = (LinearLayout) findViewById(R.id.activity_amend_person_data_lla_nick_name);
		//手机号
		mLlaMobilePhone = (LinearLayout) findViewById(R.id.activity_amend_person_data_lla_mobile_phone);
		//性别
		mLlaSex = (LinearLayout) findViewById(R.id.activity_amend_person_data_lla_sex);
		//昵称
		mTxtNickName = (TextView) findViewById(R.id.txt_nickname);
		//手机号
		mTxtMobile = (TextView) findViewById(R.id.txt_mobile);
		//性别
		mTxtSex = (TextView) findViewById(R.id.txt_sex);
	}

	private void initListener() {
		mLlaNickName.setOnClickListener(this);
		mLlaMobilePhone.setOnClickListener(this);
		mLlaSex.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// Each row starts its editor with the current value under the same extra key that
		// onActivityResult later reads back ("nickName", "mobile", "sex").
		switch (v.getId()) {
		// 昵称
		case R.id.activity_amend_person_data_lla_nick_name:
			it = new Intent(this,AmendNickNameActivity.class);
			it.putExtra("nickName", mNickName);
			this.startActivityForResult(it, SKIP_AMEND_NICK_NAME_RETURN);
			break;
		// 手机号
		case R.id.activity_amend_person_data_lla_mobile_phone:
			Intent itt = new Intent(this,AmendMobileNumberActivity.class);
			itt.putExtra("mobile", mMobileNumber);
			this.startActivityForResult(itt, SKIP_AMEND_MOBILE_RETURN);
			break;
		// 性别
		case R.id.activity_amend_person_data_lla_sex:
			Intent intent = new Intent(this,AmendSexActivity.class);
			intent.putExtra("sex", mSex);
			this.startActivityForResult(intent, SKIP_AMEND_SEX_RETURN);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 初始数据获取
	 */
	private void getInitDataForSer(int messageType){
		/*---------------------------------显示等待View---------------------------------*/
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		// The wait dialog opened above is closed in Handler_PersonData when RESPONSE_MESSAGE
		// arrives, whether the request succeeded or failed.
		ApiClient.getInstance(this).getPersonInfoRequest(
				handler_PersonData, messageType);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK updates a value; an editor closed with its back arrow gives the default
		// cancelled result, and the shown text and field stay unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		/*----------------------------修改昵称返回---------------------------------*/
		if(requestCode == SKIP_AMEND_NICK_NAME_RETURN && resultCode == Activity.RESULT_OK){
			mTxtNickName.setText(data.getStringExtra("nickName"));
			mNickName = data.getStringExtra("nickName");
		}
		/*----------------------------修改手机号返回---------------------------------*/
		if(requestCode == SKIP_AMEND_MOBILE_RETURN && resultCode == Activity.RESULT_OK){
			mTxtMobile.setText(data.getStringExtra("mobile"));
			mMobileNumber = data.getStringExtra("mobile");
		}
		/*----------------------------修改性别返回---------------------------------*/
		if(requestCode == SKIP_AMEND_SEX_RETURN && resultCode == Activity.RESULT_OK){
			// Same mapping as the initial load: "1" shows 男, while "0" or any other code shows 女.
			if(data.getStringExtra("sex").equals("1")){
				mTxtSex.setText("男");
			}else{
				mTxtSex.setText("女");
			}
			mSex = data.getStringExtra("sex");
		}
	}

	/*------------------------数据初始化获取结果----------------------------------*/
	private final class Handler_PersonData extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only RESPONSE_MESSAGE is handled; any other what value is ignored.
			switch (msg.what) {
			// 服务器返回数据
			case ApiClient.RESPONSE_MESSAGE:
				
				/*---------------------------------取消等待View---------------------------------*/
				NoticeUtils.hideDialog();
				
				/*---------------------------------业务处理---------------------------------*/
				// 获取数据返回数据
				ReturnData returnData = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED both just show the server's message; the fields keep their
				// previous values.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {

					NoticeUtils.showToast(AmendPersonDataActivity.this, returnData.getMsg());
					
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {

					// 业务逻辑判断
					switch (returnData.getMessageType()) {
					//获取初始数据
					case GET_PERSON_INFO_DATA:
						// The profile is the first element of getData(), read as a map.
						// String.valueOf turns a missing key into the text "null", which is shown
						// as is, and for sex falls through to 女.
						mNickName = String.valueOf((((HashMap<?, ?>) returnData.getData().get(0)).get("username")));
						mMobileNumber = String.valueOf((((HashMap<?, ?>) returnData.getData().get(0)).get("mobile")));
						mSex = String.valueOf((((HashMap<?, ?>) returnData.getData().get(0)).get("sex")));
						
						mTxtNickName.setText(mNickName);
						mTxtMobile.setText(mMobileNumber);
						
						if(mSex.equals("1")){
							mTxtSex.setText("男");
						}else{
							mTxtSex.setText("女");
						}
						break;
					}
			}
		}
	  }
	}
}
