package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

/**
 * 选择门店的二级列表适配器：一级为城市，二级为该城市的门店名称。只负责显示，点击由界面处理。
 */
public class StoreExpandableLVAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private String[] groupTypes;// 城市
	private String[][] childTypes;// 每个城市的门店

	public StoreExpandableLVAdapter(Context context, String[] groupTypes, String[][] childTypes) {
		this.mContext = context;
		this.groupTypes = groupTypes;
		this.childTypes = childTypes;
	}

	@Override
	public int getGroupCount() {
		return groupTypes.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childTypes[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTypes[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childTypes[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.selectstore_expandablelv_group_item, parent, false);
		}
		TextView mTxtGroup = (TextView) convertView.findViewById(R.id.type_group_headline_tv);
		mTxtGroup.setText(groupTypes[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.selectstore_expandablelv_child_item, parent, false);
		}
		TextView mTxtChild = (TextView) convertView.findViewById(R.id.type_child_tv);
		mTxtChild.setText(childTypes[groupPosition][childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 门店项要能响应 OnChildClickListener
		return true;
	}
}
