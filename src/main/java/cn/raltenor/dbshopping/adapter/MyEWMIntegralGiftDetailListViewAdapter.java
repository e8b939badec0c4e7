/*
 * Shows the gifts of one points redemption as rows of name, price, store, quantity and picture,
 * reading each row from a map in the supplied list. getView reuses recycled rows through the
 * ViewCache tag and inflates only when none is given. It then copies the map's string values into
 * the cached views and either loads the gift image or shows a bundled placeholder.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyEWMIntegralGiftDetailListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String, Object>> mList;

	public MyEWMIntegralGiftDetailListViewAdapter(Context mContext,
			List<HashMap<String, Object>> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(mContext);
		ViewCache vc = null;
		if (null == convertView) {
			convertView = inf.inflate(
					R.layout.myewmintegralgiftdetail_listview_item, null);

			vc = new ViewCache();

			vc.productname_tv = (TextView) convertView
					.findViewById(R.id.productname_tv);
			vc.ever_sprice_tv = (TextView) convertView
					.findViewById(R.id.ever_sprice_tv);
			vc.storename_tv = (TextView) convertView
					.findViewById(R.id.storename_tv);
			vc.quantity_tv = (TextView) convertView
					.findViewById(R.id.quantity_tv);
			vc.product_iv = (ImageView) convertView
					.findViewById(R.id.product_iv);

			convertView.setTag(vc);
		} else {
			vc = (ViewCache) convertView.getTag();
		}

		vc.productname_tv
				.setText((String) mList.get(position).get("giftName"));
		vc.ever_sprice_tv.setText((String) mList.get(position).get("giftPrice"));
		vc.storename_tv.setText((String) mList.get(position).get("storeName"));
		// The count is prefixed with a multiplication sign, so giftNum "3" shows as ×3.
		vc.quantity_tv.setText("×"
				+ (String) mList.get(position).get("giftNum"));
		String productImg = (String) mList.get(position).get("giftImg");

		// A null or empty giftImg shows the bundled loading_sb drawable instead of calling the
		// loader; setting it here also replaces a picture left on a recycled row.
		if (null == productImg || "".equals(productImg)) {
			vc.product_iv.setImageResource(R.drawable.loading_sb);
		} else {
			AndroidUniversalImageLoader.getInstance().loadImage(productImg,vc.product_iv,null,null);
		}

		return convertView;
	}

	/**
	 * Child views looked up once per inflated row and reused for every later bind of that row.
	 */
	private final class ViewCache {
		private TextView productname_tv;
		private TextView ever_sprice_tv;
		private TextView storename_tv;
		private TextView quantity_tv;
		private ImageView product_iv;
	}
}
