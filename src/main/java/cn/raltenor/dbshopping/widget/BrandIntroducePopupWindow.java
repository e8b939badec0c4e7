/*
 * Drop-down list of strings for the floor, category and sort filters, tied to three header
 * TextViews. The caller supplies the layout and row ids, and changeData fills the shared list. An
 * item click dismisses the window and then reports the position. Every dismissal, whether by click
 * or outside touch, resets all three headers to grey with the default arrow.
 */
package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * [品牌介绍中楼层，分类，排序弹出框]
 * 
 */
public class BrandIntroducePopupWindow extends PopupWindow {
	private Context mContext;
	private List<String> list = new ArrayList<String>();
	private OnPopupWindowClickListener listener;
	private ArrayAdapter adapter;
	private int width;
	private int popupId;
	private int popupItemId;
	private TextView mTxtFloor;
	private TextView mTxtClassify;
	private TextView mTxtSort;

	public BrandIntroducePopupWindow(Context context, int popubWindowWidth, int popupId, int popupItemId, TextView TxtFloor, TextView TxtClassify, TextView TxtSort) {
		super(context);
		mContext = context;
		width = popubWindowWidth;
		this.popupId = popupId;
		this.popupItemId = popupItemId;
		this.mTxtFloor = TxtFloor;
		this.mTxtClassify = TxtClassify;
		this.mTxtSort = TxtSort;
		// initView runs from the constructor, so the adapter exists before changeData can be
		// called.
		initView();
	}

	/**
	 * 
	 * 多个Activity使用同一个自定义PopupWindow，该PopupWindow关闭时在dismiss方法中
	 * 将所有关联的TextView恢复原来的颜色和箭头图标。
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(popupId, null);
		setContentView(popupView);
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable is set so that outside touches can dismiss the window on platform
		// versions that require one for that.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);

		ListView listView = (ListView) popupView.findViewById(R.id.popupwindow);
		// The adapter wraps the list field itself, so anything added to list appears after
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(mContext, popupItemId, R.id.popup_item, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissing first resets the headers; the listener runs afterwards, so any
				// styling it applies to a header is kept.
				dismiss();
				if (listener != null) {
					listener.onPopupWindowItemClick(position);
				}
			}

		});
	}

	public void setOnPopWindowClickListener(OnPopupWindowClickListener listener) {
		this.listener = listener;
	};

	public void changeData(List<String> mList) {
		// Appends rather than replaces: calling it twice with the same two items shows four rows.
		this.list.addAll(mList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
		Drawable floor_nav_up = mContext.getResources().getDrawable(R.drawable.sz_arrow_hover);
		// setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to its
		// minimum size first.
		floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
		mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);

		mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
		Drawable classify_nav_up = mContext.getResources().getDrawable(R.drawable.sz_arrow_hover);
		classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
		mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);

		mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
		Drawable sort_nav_up = mContext.getResources().getDrawable(R.drawable.sz_arrow_hover);
		sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
		mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);

	}

	public interface OnPopupWindowClickListener {

		public void onPopupWindowItemClick(int position);
	}

}
