/*
 * Lets the user pick 男 or 女 with two radio buttons and submit the choice to the server. The
 * incoming "sex" extra decides which button starts checked. The commit button shows a wait dialog
 * and sends "1" for men or "0" otherwise through ApiClient, and Handler_AmendSex closes the dialog
 * on the reply. On success it returns the chosen code as the "sex" extra with RESULT_OK and
 * finishes, and AmendPersonDataActivity reads that extra in onActivityResult.
 */
package cn.raltenor.dbshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * 性别选择界面
 */
public class AmendSexActivity extends BaseActivity {

	//各种请求类型
	public static final int DATA_AMEND_SEX = 0x001;
	// 性别选项
	private RadioGroup mRdgMenAndWomen;
	private RadioButton mCkbMen;
	private RadioButton mCkbWomen;
	
	//控件
	private Button mBtnCommit;
	
	//数据层
	private String mSelect;
	private Handler_AmendSex mHandler_AmendSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_sex);

		init();
	}

	/**
	 * initComponent must run before initData, because initData checks one of the radio buttons
	 * found there.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
		initData();
	}
	
	private void initData(){
		//业务初始化
		mHandler_AmendSex = new Handler_AmendSex();
		String sex = this.getIntent().getStringExtra("sex");
		// Only the exact string "1" selects men; null, "0" or any other value selects women, and
		// calling equals on the literal keeps a missing extra from throwing.
		if("1".equals(sex)){
			mCkbMen.setChecked(true);
		}else{
			mCkbWomen.setChecked(true);
		}
	}

	private void initTitle() {
		/*---------------------------------标题栏设置---------------------------------*/
		// 标题栏父控件
		View view = findViewById(R.id.main_relativelayout_header);
		// 参数1：顶部左侧图标，参数2：顶部左侧文字，参数3：标题文字，参数4：顶部右侧第一个图标，参数5：顶部右侧第二个图标，参数6：顶部左侧点击事件，参数7：顶部右侧第一个图标点击事件，参数8：顶部右侧第二个图标点击事件；均可为null
		TitleStyleShow(view, R.drawable.arrow_left,
				null, this.getString(R.string.amend_sex_title), null, null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						AmendSexActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mRdgMenAndWomen = (RadioGroup) findViewById(R.id.rdg_men_and_women);
		mCkbMen = (RadioButton) findViewById(R.id.activity_amend_sex_rbt_men);
		mCkbWomen = (RadioButton) findViewById(R.id.activity_amend_sex_rbt_women);
		mBtnCommit = (Button) findViewById(R.id.activity_amend_sex_name_btn_commit);
	}

	private void initListener() {
		this.mBtnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // The code is taken from the button state at click time; the wait dialog shown
                // here is closed in Handler_AmendSex.
                if(mCkbMen.isChecked()){
                	mSelect = "1";
                }else{
                	mSelect = "0";
                }
                NoticeUtils.showDialog(AmendSexActivity.this,null, R.string.load_ing);
				getAmendSexResultForSer(mSelect,mHandler_AmendSex, DATA_AMEND_SEX);
			}
		});
		
		// Keeps mSelect in step with the radio group as the user changes the selection.
		this.mRdgMenAndWomen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 if(checkedId == mCkbMen.getId()){
					 mSelect = "1";
				 }
				 if(checkedId == mCkbWomen.getId()){
					 mSelect = "0";
				 }
			} 
		});
	}
	
	
	/**
	 * @Description: 初始数据获取
	 */
	private void getInitDataForSer(Handler_AmendSex handler,int messageType){
		ApiClient.getInstance(this).getPersonInfoRequest(
				handler, messageType);
	}
	
	
	/**
	 * @Description: 提交修改数据
	 */
	private void getAmendSexResultForSer(String select,final Handler_AmendSex mHandler_AmendNick, int messageType) {
		ApiClient.getInstance(this).getAmendSexResultRequest(select,mHandler_AmendNick, messageType);
	}

	/*------------------------修改性别结果----------------------------------*/
	private final class Handler_AmendSex extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 服务器返回数据
			case ApiClient.RESPONSE_MESSAGE:
				
				/*---------------------------------取消等待View---------------------------------*/
				NoticeUtils.hideDialog();
				
				/*---------------------------------业务处理---------------------------------*/
				// 获取数据返回数据
				ReturnData returnData = (ReturnData) msg.obj;
				// On NET_UNUSED or FAILED only a toast is shown and the screen stays open, so the
				// user can submit again.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {

					NoticeUtils.showToast(AmendSexActivity.this, returnData.getMsg());
					
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {

					// 业务逻辑判断
					switch (returnData.getMessageType()) {
					//修改性别
					case DATA_AMEND_SEX:
						NoticeUtils.showToast(AmendSexActivity.this, returnData.getMsg());
						// Only this Intent's extras reach the caller's onActivityResult, which
						// reads "sex"; its target class has no effect on a result.
						Intent itt = new Intent(AmendSexActivity.this,AmendPersonDataActivity.class);
						// mSelect is recomputed from mCkbMen here, as it is on commit, so the
						// returned code always matches the checked button whatever the change
						// listener last stored.
						if(mCkbMen.isChecked()){
							mSelect = "1";
						}else{
							mSelect = "0";
						}
						itt.putExtra("sex", mSelect);
						setResult(Activity.RESULT_OK, itt);
						finish();
						break;
					}
			}
		}
	  }
	}
}
