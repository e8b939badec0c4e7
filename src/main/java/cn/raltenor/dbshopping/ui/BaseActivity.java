package cn.raltenor.dbshopping.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;

/**
 * 类名：BaseActivity.java
 * 内容：所有页面的父类，登记到AppManager并提供公共标题栏的设置
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen is kept on AppManager's stack so that AppExit can close them all.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 方法名：TitleStyleShow
	 * 描述：设置公共标题栏（布局main_header）
	 * 参数1：顶部左侧图标，参数2：顶部左侧文字，参数3：标题文字，参数4：顶部右侧第一个图标，参数5：顶部右侧第二个图标，
	 * 参数6：顶部左侧点击事件，参数7：顶部右侧第一个图标点击事件，参数8：顶部右侧第二个图标点击事件；均可为null
	 * The left icon and the left text share one view (main_header_scan: the icon is its left
	 * compound drawable). The first right icon is main_header_img_center_img, the second, at the
	 * far right, main_header_menu. A null part is hidden.
	 */
	public void TitleStyleShow(View header, Integer leftIcon, String leftText, String title,
			Integer rightIcon1, Integer rightIcon2, View.OnClickListener onLeft,
			View.OnClickListener onRight1, View.OnClickListener onRight2) {
		TextView left = (TextView) header.findViewById(R.id.main_header_scan);
		TextView txtTitle = (TextView) header.findViewById(R.id.main_header_title);
		ImageView right1 = (ImageView) header.findViewById(R.id.main_header_img_center_img);
		ImageView right2 = (ImageView) header.findViewById(R.id.main_header_menu);

		if (leftIcon == null && leftText == null) {
			left.setVisibility(View.GONE);
		} else {
			left.setCompoundDrawablesWithIntrinsicBounds(leftIcon == null ? 0 : leftIcon, 0, 0, 0);
			left.setText(leftText == null ? "" : leftText);
			left.setVisibility(View.VISIBLE);
		}
		if (onLeft != null) {
			left.setOnClickListener(onLeft);
		}

		if (title == null) {
			txtTitle.setVisibility(View.GONE);
		} else {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}

		showIcon(right1, rightIcon1, onRight1);
		showIcon(right2, rightIcon2, onRight2);
	}

	private void showIcon(ImageView view, Integer icon, View.OnClickListener listener) {
		if (icon == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setImageResource(icon);
		view.setVisibility(View.VISIBLE);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
	}
}
