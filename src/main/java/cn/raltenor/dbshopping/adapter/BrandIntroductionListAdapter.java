/*
 * Feeds a ListView of brand or store entries, where each row is a map keyed by strings such as
 * "name" and "logoAbsolutePath". getView reuses recycled rows through a ViewHolder kept as the
 * row's tag. It then fills the name, category id and position number text fields from the map at
 * that position. When the logo path is missing it shows a fixed failure image; otherwise it hands
 * the path and ImageView to AndroidUniversalImageLoader.
 */
package cn.raltenor.dbshopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.ui.MainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌介绍界面ListView适配器
 */
public class BrandIntroductionListAdapter extends BaseAdapter {

	private MainActivity mainActivity;
	/**
	 * Held by reference from the constructor, so the caller's later edits to this list show up
	 * once the adapter is notified.
	 */
	private List<HashMap<String, Object>> mBrandIntroductBrandList;// 品牌商户介绍数据

	public BrandIntroductionListAdapter(MainActivity mainActivity, List<HashMap<String, Object>> list) {

		this.mainActivity = mainActivity;
		this.mBrandIntroductBrandList = list;
	}

	@Override
	public int getCount() {
		// Row count follows the size of the caller's list.
		return mBrandIntroductBrandList.size();

	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;// 缓存
		if (convertView == null) {
			convertView = LayoutInflater.from(mainActivity).inflate(R.layout.item_brand_introduce_plsv, null);

			viewHolder = new ViewHolder();

			viewHolder.mImgBrandIntroduceStore = (ImageView) convertView.findViewById(R.id.img_brand_instroduce_store);
			viewHolder.mTxtBrandIntroduceStoreName = (TextView) convertView.findViewById(R.id.txt_brand_introduce_store_name);
			viewHolder.mTxtBrandIntroduceKind = (TextView) convertView.findViewById(R.id.txt_brand_introduce_kind);
			viewHolder.mTxtStoreSpecificAddress = (TextView) convertView.findViewById(R.id.txt_store_specific_address);

			// 将viewHodler加入缓存中
			convertView.setTag(viewHolder);

		} else {
			// A recycled row already carries its ViewHolder as its tag, so findViewById runs only
			// once per inflated row.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each value is cast to String, so a non-String value under any of these keys throws
		// ClassCastException while the row is bound.
		String brandCategoryId = (String) mBrandIntroductBrandList.get(position).get("brandCategoryId");
		String positionNumber = (String) mBrandIntroductBrandList.get(position).get("positionNumber");
		String name = (String) mBrandIntroductBrandList.get(position).get("name");
		String logoAbsolutePath = (String) mBrandIntroductBrandList.get(position).get("logoAbsolutePath");
		String logoSavedPath = (String) mBrandIntroductBrandList.get(position).get("logoSavedPath");

		viewHolder.mTxtBrandIntroduceStoreName.setText(name);

		// A null or empty path sets the failure drawable directly. Because the image is set on
		// every bind, a recycled row never keeps the previous entry's logo.
		if (logoAbsolutePath == null || "".equals(logoAbsolutePath)) {
			viewHolder.mImgBrandIntroduceStore.setImageResource(R.drawable.pub_loading_failed);
		} else {
			// getInstance is called before the static loadImage, and its return value is not kept.
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(logoAbsolutePath, viewHolder.mImgBrandIntroduceStore, null, null);
		}

		// The category id and position number are shown as raw strings in the kind and address
		// fields.
		viewHolder.mTxtBrandIntroduceKind.setText(brandCategoryId);
		viewHolder.mTxtStoreSpecificAddress.setText(positionNumber);

		return convertView;
	}

	private final class ViewHolder {
		private ImageView mImgBrandIntroduceStore;
		private TextView mTxtBrandIntroduceStoreName, mTxtBrandIntroduceKind, mTxtStoreSpecificAddress;
	}
}
