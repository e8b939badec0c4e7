package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.util.HashMap;
import java.util.List;

/**
 * 分享弹出框网格的适配器。每项是一个map："title"（String）和 "img"（Integer，drawable id）。
 * 使用传入的列表本身，列表变化后调用 notifyDataSetChanged 即可。
 */
public class SharedGVAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String, Object>> mList;

	public SharedGVAdapter(Context context, List<HashMap<String, Object>> list) {
		this.mContext = context;
		this.mList = list;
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
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shared_popupwindow_gridview_item, null);
			mViewHolder.mImgShared = (ImageView) convertView.findViewById(R.id.shared_image);
			mViewHolder.mTxtShared = (TextView) convertView.findViewById(R.id.shared_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = mList.get(position);
		Object img = item.get("img");
		if (img instanceof Integer) {
			mViewHolder.mImgShared.setImageResource((Integer) img);
		} else {
			mViewHolder.mImgShared.setImageDrawable(null);
		}
		Object title = item.get("title");
		mViewHolder.mTxtShared.setText(title == null ? "" : title.toString());
		return convertView;
	}

	private static class ViewHolder {
		ImageView mImgShared;
		TextView mTxtShared;
	}
}
