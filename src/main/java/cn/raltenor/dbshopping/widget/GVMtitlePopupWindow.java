/*
 * Shows a grid that slides in from the bottom, built from the shared_popupwindow layout with a
 * SharedGVAdapter over a list of maps. The constructor builds everything at once. changeData
 * appends entries to the list the adapter was given and refreshes it. A tap on a cell closes the
 * popup and then passes the cell position to the listener, if one is set.
 */
package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.SharedGVAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GVMtitlePopupWindow extends PopupWindow{
	private Context mContext;
	private OnPopupWindowClickListener listener;
	private int width;
	/**
	 * Passed to SharedGVAdapter at construction; changeData mutates this same list rather than
	 * creating a new one.
	 */
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private SharedGVAdapter adapter;
	
	/**
	 * 构造方法:
	 * @param context
	 * @param popubWindowWidth:弹出窗口宽度
	 */
	public GVMtitlePopupWindow(Context context, int popubWindowWidth) {
		super(context);
		this.mContext = context;
		this.width = popubWindowWidth;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.shared_popupwindow, null);
		setContentView(popupView);
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimBottom);
		setFocusable(true);  
		// Setting a background lets outside touches and the back key dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable()); 
		setOutsideTouchable(true);
		//在这里填次popup的View 
		GridView gridView = (GridView) popupView.findViewById(R.id.shared_gv);
		adapter = new SharedGVAdapter(mContext, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismissing before the callback means the listener runs with the popup already
				// closed; positions follow the order in which changeData appended entries.
				dismiss(); 
				if (listener != null) {
				    listener.onPopupWindowItemClick(position);
			    }
			}
		});
	}
	
	/**
	 * 设置弹出窗口监听
	 * @param listener
	 */
	public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 更新数据源
	 * @param mList
	 */
	public void changeData(List<HashMap<String, Object>> mList){
		list.addAll(mList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 网格项点击回调
	 */
	public interface OnPopupWindowClickListener {
		void onPopupWindowItemClick(int position);
	}
}
