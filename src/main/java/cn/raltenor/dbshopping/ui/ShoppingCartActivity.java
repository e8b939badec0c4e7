/*
 * Activity that, as written, only runs the BaseActivity creation step and sets no layout.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;

public class ShoppingCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
