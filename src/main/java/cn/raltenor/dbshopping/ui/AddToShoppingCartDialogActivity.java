/*
 * Dialog-style screen with two buttons that share one click handler. onCreate inflates the layout,
 * then init finds the buttons before registering this activity as their listener, and onClick only
 * shows a toast naming the pressed button.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;

public class AddToShoppingCartDialogActivity extends BaseActivity implements View.OnClickListener{

	private Button mBtnIntoShoppingCart;
	
	private Button mBtnSure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_to_shopping_cart_dialog);
		init();
	}
	
	private void init() {
		initComponent();
		initListener();
		initData();
	}

	private void initData() {
		
	}

	private void initComponent() {
		mBtnIntoShoppingCart = (Button)findViewById(R.id.btn_into_shopping_cart);
		mBtnSure = (Button)findViewById(R.id.btn_sure);
	}
	
	/**
	 * Must run after initComponent, since both button fields are null until then.
	 */
	private void initListener() {
		mBtnIntoShoppingCart.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_into_shopping_cart:          // 加入购物车
			NoticeUtils.showToast(this, "加入购物车");
			break;
			
		case R.id.btn_sure:						   // 确定
			NoticeUtils.showToast(this, "确定");
			break;

		default:
			break;
		}
	}
	
}
