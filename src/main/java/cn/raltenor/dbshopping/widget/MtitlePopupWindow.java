package cn.raltenor.dbshopping.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.raltenor.dbshopping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下拉选择框（门店选择等）：一列文字，点击某项后关闭并回调其位置
 */
public class MtitlePopupWindow extends PopupWindow {
	private Context mContext;
	private OnPopupWindowClickListener listener;
	private int width;
	private int popupId;
	private int popupItemId;
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	/**
	 * 构造方法:
	 * @param context
	 * @param popubWindowWidth:弹出窗口宽度
	 * @param popupId:弹出窗口布局，含ListView popupwindow
	 * @param popupItemId:列表项布局，含TextView popup_item
	 */
	public MtitlePopupWindow(Context context, int popubWindowWidth, int popupId, int popupItemId) {
		super(context);
		this.mContext = context;
		this.width = popubWindowWidth;
		this.popupId = popupId;
		this.popupItemId = popupItemId;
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
		// A non-null background lets outside touches and the back key dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		ListView listView = (ListView) popupView.findViewById(R.id.popupwindow);
		adapter = new ArrayAdapter<String>(mContext, popupItemId, R.id.popup_item, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
	 * 更新数据源：以mList替换原有的各项
	 * @param mList
	 */
	public void changeData(List<String> mList) {
		list.clear();
		list.addAll(mList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 列表项点击回调
	 */
	public interface OnPopupWindowClickListener {
		void onPopupWindowItemClick(int position);
	}
}
