/*
 * Confirmation dialog for removing one shopping cart record. The position arrives as a string
 * extra, is kept as an int, and is sent back as a string in the result when the user confirms. The
 * return button just closes the dialog.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;

/**
 * 删除我的购物车记录的弹出框
 */
public class DelMyShoppingCartDialogActivity extends BaseActivity implements View.OnClickListener{
	
	//控件
	private Button mBtnConfirm, mBtnReturn;
	//获取要被删除的记录位置
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//指定布局
		setContentView(R.layout.activity_del_my_shopping_cart_dialog);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The position must be parsed before any tap, because onClick only reads the stored int.
		// The extra must hold a decimal integer such as "5".
		initData();
		initComponent();
		initListener();
	}
	
	/**
	 * @description:初始化页面数据
	 */
	private void initData() {
		//获取传递过来的值并进行转换为int类型
		position = Integer.parseInt(getIntent().getStringExtra("position"));
	}

	/**
	 * @description:初始化控件
	 */
	private void initComponent() {
		//确认按钮
		mBtnConfirm = (Button) this.findViewById(R.id.btn_confirm);
		//返回按钮
		mBtnReturn = (Button) this.findViewById(R.id.btn_return);
	}
	
	/**
	 * @description: 注册监听
	 */
	private void initListener() {
		mBtnConfirm.setOnClickListener(this);
		mBtnReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// -1 equals Activity.RESULT_OK. The intent naming MyShoppingCartActivity is not
			// started; it only carries the position back to the caller.
			case R.id.btn_confirm:
				//实现跳转并传值
				Intent intent = new Intent(DelMyShoppingCartDialogActivity.this, MyShoppingCartActivity.class);
				//传值
				intent.putExtra("position", position + "");
				//设置返回数据
				setResult(-1, intent);
				//关闭当前
				finish();
				break;
			// No setResult is called here, so the caller sees RESULT_CANCELED and no data.
			case R.id.btn_return:
				//返回按钮关闭当前的Activity
				finish();
				break;
		}
	}
}
