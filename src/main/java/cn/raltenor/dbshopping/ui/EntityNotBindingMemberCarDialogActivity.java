/*
 * Dialog screen with two buttons, bind member card and return. Each tap only shows a toast with
 * the button's label; neither button finishes the activity or starts another one.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * @description  实体未绑定会员卡
 */
public class EntityNotBindingMemberCarDialogActivity extends BaseActivity implements View.OnClickListener{
	
	private Button mBtnMemberBindingConfirm, mBtnMemberBindingReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//指定布局
		setContentView(R.layout.activity_entity_not_binding_member_car_dialog);
		init();
	}

	/**
	 * @description:初始化
	 */
	private void init() {
		// Views are looked up in initComponent before initListener attaches the click listeners to
		// them.
		initData();
		initComponent();
		initListener();
	}
	
	/**
	 * @description:初始化页面数据
	 */
	private void initData() {
		
	}

	/**
	 * @description:初始化控件
	 */
	private void initComponent() {
		//会员卡绑定
		mBtnMemberBindingConfirm = (Button) this.findViewById(R.id.btn_member_binding_confirm);
		//返回
		mBtnMemberBindingReturn = (Button) this.findViewById(R.id.btn_member_binding_return);
	}
	
	/**
	 * @description: 注册监听
	 */
	private void initListener() {
		mBtnMemberBindingConfirm.setOnClickListener(this);
		mBtnMemberBindingReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both branches only call NoticeUtils.showToast with a fixed label, so the dialog stays on
		// screen after either tap.
		case R.id.btn_member_binding_confirm:
			//提示绑定会员卡
			NoticeUtils.showToast(EntityNotBindingMemberCarDialogActivity.this, "绑定会员卡");
			break;
		case R.id.btn_member_binding_return:
			NoticeUtils.showToast(EntityNotBindingMemberCarDialogActivity.this, "返回");
			break;
		}
	}
}
