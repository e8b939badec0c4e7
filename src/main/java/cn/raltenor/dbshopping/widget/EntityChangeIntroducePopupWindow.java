/*
 * Shows a focusable drop-down list of strings for picking a floor or category on the brand detail
 * screen, at a width and with layouts chosen by the caller. The constructor stores its arguments
 * and builds the content at once, so the popup is ready to show. changeData appends rows to the
 * list. A tap on a row closes the popup and then reports the row position to the registered
 * listener. Every dismissal puts the two header labels back to their idle colour and arrow.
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
 * Description:品牌详情选择楼层、分类时弹出popupwindow
 */
public class EntityChangeIntroducePopupWindow extends PopupWindow{
	private Context mContext;
	private OnPopupWindowClickListener listener;
	private int width;
	private int popupId;
	private int popupItemId;
	/**
	 * Backing list shared with the ArrayAdapter, so changing it and then notifying the adapter
	 * refreshes the rows.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter adapter;
	private TextView mTxtFloor;
	private TextView mTxtClassify;
	
	/**
	 * 构造方法:
	 * @param context
	 * @param popubWindowWidth:弹出窗口宽度
	 * @param popupId:弹出窗口布局
	 * @param popupItemId:列表项布局
	 * @param TxtFloor:楼层文字
	 * @param TxtClassify:分类文字
	 */
	public EntityChangeIntroducePopupWindow(Context context, int popubWindowWidth, int popupId, int popupItemId, TextView TxtFloor, TextView TxtClassify) {
		super(context);
		
		this.mContext = context;
		this.width = popubWindowWidth;
		this.popupId = popupId;
		this.popupItemId = popupItemId;
		this.mTxtFloor = TxtFloor;
		this.mTxtClassify = TxtClassify;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(popupId, null);
		setContentView(popupView);
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);  
		// A non-null background lets the popup close on outside touches and on the back key.
		setBackgroundDrawable(new BitmapDrawable()); 
		setOutsideTouchable(true);
		ListView listView = (ListView) popupView.findViewById(R.id.popupwindow);
		// Each row is inflated from popupItemId, and its string is placed in the TextView with id
		// popup_item inside that row.
		adapter = new ArrayAdapter<String>(mContext, popupItemId, R.id.popup_item, list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closing first restores the header labels before the listener runs; with no
				// listener set, a tap only closes the popup.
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
	public void setOnPopWindowClickListener(OnPopupWindowClickListener listener) {
		this.listener = listener;
	}
	

	/**
	 * 更新数据源
	 * @param mList
	 */
	public void changeData(List<String> mList){
		// Appends rather than replaces, so calling this twice with the same two items shows four
		// rows.
		list.addAll(mList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 关闭弹出窗口的时候，还原文字颜色及箭头方向
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		
		mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
		Drawable floor_nav_up = mContext.getResources().getDrawable(  
				R.drawable.sz_arrow_hover);  
		// setCompoundDrawables uses the bounds already set on the drawable, so without this call
		// the arrow would be drawn with empty bounds.
		floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
		mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);

		mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
		Drawable classify_nav_up = mContext.getResources().getDrawable(  
				R.drawable.sz_arrow_hover);  
		classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
		mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
	}

	/**
	 * 列表项点击回调
	 */
	public interface OnPopupWindowClickListener {
		void onPopupWindowItemClick(int position);
	}
}
