/*
 * Shows a user name field and a commit button under a title bar whose back arrow closes the
 * screen. A tap on commit shows a toast with the fixed text 提交.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * 修改用户名界面
 */
public class AmendUserNameActivity extends BaseActivity {

	//控件
	private EditText mEdtUserName;
	private Button mBtnCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_user_name);

		init();
	}

	/**
	 * initComponent runs before initListener because the click listener is set on the mBtnCommit
	 * found there.
	 */
	private void init() {
		initTitle();
		initComponent();
		initListener();
	}

	/**
	 * The back arrow finishes the activity without setting a result.
	 */
	private void initTitle() {
		/*---------------------------------标题栏设置---------------------------------*/
		// 标题栏父控件
		View view = findViewById(R.id.main_relativelayout_header);
		// 参数1：顶部左侧图标，参数2：顶部左侧文字，参数3：标题文字，参数4：顶部右侧第一个图标，参数5：顶部右侧第二个图标，参数6：顶部左侧点击事件，参数7：顶部右侧第一个图标点击事件，参数8：顶部右侧第二个图标点击事件；均可为null
		TitleStyleShow(view, R.drawable.arrow_left,
				null, this.getString(R.string.amend_user_name), null, null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						AmendUserNameActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mEdtUserName = (EditText) findViewById(R.id.activity_amend_user_name_edt_user_name);
		mBtnCommit = (Button) findViewById(R.id.activity_amend_user_name_btn_commit);
	}

	private void initListener() {
		this.mBtnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//待添加
				NoticeUtils.showToast(AmendUserNameActivity.this, "提交");
			}
		});
	}
}
