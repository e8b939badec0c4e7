/*
 * Shows floor-guide brand entries as rows, each with a logo and a label combining position number
 * and name. getView reuses recycled rows through the tagged ViewHolder and reads four strings from
 * the row's map. It logs those strings at verbose level, then binds the label and logo. Only the
 * absolute logo path is loaded; the saved path is read for logging alone.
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
import cn.raltenor.dbshopping.util.Logger;

import java.util.HashMap;
import java.util.List;

public class FloorGuideListAdapter extends BaseAdapter {
	private MainActivity mainActivity;
	private List<HashMap<String, Object>> mFloorBrandList;
	
	public FloorGuideListAdapter(MainActivity mainActivity,List<HashMap<String, Object>> mFloorBrandList){
		this.mainActivity = mainActivity;
		this.mFloorBrandList = mFloorBrandList;
	}
	
	public int getCount() {
		return mFloorBrandList.size();
	}

	/**
	 * Every position gives a null item and an id of 0, so rows are identified only by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mainActivity).inflate(
					R.layout.item_floor_guide_plsv, null);
			mViewHolder.mImgStore = (ImageView) convertView.findViewById(R.id.img_floor_guide_store);
			mViewHolder.mTxtStore = (TextView) convertView.findViewById(R.id.txt_floor_guide_store);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		} 
		String mPositionNumber = (String)mFloorBrandList.get(position).get("positionNumber");//位置编号
		String mFloorGuideName = (String)mFloorBrandList.get(position).get("name");//名称
		String mFloorGuideAbsolutePath = (String)mFloorBrandList.get(position).get("logoAbsolutePath");//logo图片绝对路径
		String mFloorGuideSavedPath = (String)mFloorBrandList.get(position).get("logoSavedPath");//logo图片保存路径
		
		Logger.v("FloorGuideGetData", "-------------从list获取值到要设置到适配器中的值------------");
		Logger.v("FloorGuideGetData", "----positionNumber----------->"+mPositionNumber);
		Logger.v("FloorGuideGetData", "-----name----------->"+mFloorGuideName);
		Logger.v("FloorGuideGetData", "-------logoAbsolutePath----------->"+mFloorGuideAbsolutePath);
		Logger.v("FloorGuideGetData", "-------logoSavedPath----------->"+mFloorGuideSavedPath);
		Logger.v("FloorGuideGetData", "---------------------------------------------------------");
		
		// Position number and name are joined by two spaces, e.g. "A12" and "Shop" give "A12
		// Shop".
		mViewHolder.mTxtStore.setText(mPositionNumber+"  "+mFloorGuideName);
		// A null or empty logo path shows the failure drawable, which also replaces a recycled
		// row's old logo.
		if (mFloorGuideAbsolutePath != null && !"".equals(mFloorGuideAbsolutePath)) {
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(mFloorGuideAbsolutePath, mViewHolder.mImgStore, null, null);
		} else {
			mViewHolder.mImgStore.setImageResource(R.drawable.pub_loading_failed);
		}


		return convertView;

	}
		
		/**
		 * Holds the logo and label views found once per inflated row.
		 */
		private final class ViewHolder{
			private ImageView mImgStore;//商店图片
			private TextView mTxtStore;//商店名称

		}
	}
