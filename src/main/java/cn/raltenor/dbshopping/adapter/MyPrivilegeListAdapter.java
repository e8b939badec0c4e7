/*
 * Supplies rows for the privilege list of MyPrivilegeActivity without any data source. The count
 * is fixed at 10, and every row is bound to the same fixed integral amount, title, exchange time
 * and validity period. The activity is the only collaborator and serves as the context for
 * inflating rows.
 */
package cn.raltenor.dbshopping.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.MyPrivilegeActivity;

/**
 * 我的优惠列表适配器
 *
 */
public class MyPrivilegeListAdapter extends BaseAdapter {
	private final class ViewHolder {

		// 优惠图片
		private ImageView mImgMyPrivilege;

		// 兑换积分
		private TextView mTxtIntegral;

		// 兑换标题
		private TextView mTxtTitle;

		// 兑换时间
		private TextView mTxtExchangeTime;

		// 有效时间
		private TextView mTxtValidTime;
	}

	/**
	 * Used only as the context for LayoutInflater when a new row is created.
	 */
	private MyPrivilegeActivity mMyPrivilegeActivity;

	public MyPrivilegeListAdapter(MyPrivilegeActivity activity) {
		mMyPrivilegeActivity = activity;
	}

	@Override
	public int getCount() {
		return 10;
	}

	/**
	 * No item objects back the rows, so getItem returns null and every id is 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mMyPrivilegeActivity).inflate(
					R.layout.item_my_privilege_plsv, null);

			holder.mImgMyPrivilege = (ImageView) convertView
					.findViewById(R.id.img_my_privilege);
			holder.mTxtIntegral = (TextView) convertView
					.findViewById(R.id.txt_integral);
			holder.mTxtTitle = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.mTxtExchangeTime = (TextView) convertView
					.findViewById(R.id.txt_exchange_time);
			holder.mTxtValidTime = (TextView) convertView
					.findViewById(R.id.txt_valid_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount 500 is concatenated into both the points text and the title, so each row
		// reads 500积分 and 您已兑换500元的礼券.
		holder.mTxtIntegral.setText(500 + "积分");
		holder.mTxtTitle.setText("您已兑换" + 500 + "元的礼券");
		holder.mTxtExchangeTime.setText(Html
				.fromHtml("<font>兑换时间:2014-10-30</font>"));
		// Html.fromHtml builds one styled text that shows the validity label in grey and the
		// period in red within a single TextView.
		holder.mTxtValidTime
				.setText(Html
						.fromHtml("<font color = \"#838584\">有效时间:\n</font><font color = \"#FF110E\">2014-10-30—2014-11-30</font>"));
		return convertView;
	}

}
