/*
 * Prompts a user whose member card is not bound: confirming opens the card check screen and closes
 * this prompt, and returning only closes it.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;

public class PrivilegeNotBindingMemberCarDialogActivity extends BaseActivity
		implements View.OnClickListener {

	private Button mBtnMemberBindingConfirm, mBtnMemberBindingReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_not_binding_member_car_dialog);
		init();
	}

	private void init() {
		initData();
		initComponent();
		initListener();
	}

	private void initData() {

	}

	private void initComponent() {
		mBtnMemberBindingConfirm = (Button) findViewById(R.id.btn_member_binding_confirm);
		mBtnMemberBindingReturn = (Button) findViewById(R.id.btn_member_binding_return);
	}

	private void initListener() {
		mBtnMemberBindingConfirm.setOnClickListener(this);
		mBtnMemberBindingReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_member_binding_confirm:
			// Finishing after the jump removes the prompt from the back stack, so leaving the card
			// screen does not bring the prompt back.
			UIUtils.skipIntent(this, MyMemberCardCheckFirstActivity.class);
			finish();
			break;
		case R.id.btn_member_binding_return:
			finish();
			break;

		default:
			break;
		}

	}
}
