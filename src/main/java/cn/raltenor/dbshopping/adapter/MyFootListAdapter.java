/*
 * Lists points transactions, one map per row, showing the trade time and a description followed by
 * a coloured, signed amount. getView recycles rows through the ViewCache tag and reformats the
 * time. It then builds an HTML snippet from fundFlow and tradeIntegral and renders it with
 * Html.fromHtml into the title view.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyFootListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String,Object>> mList;
	public MyFootListAdapter(Context mContext,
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
			convertView = inf.inflate(R.layout.myfoot_listview_item, null);

			vc = new ViewCache();

			vc.myfoot_title = (TextView) convertView.findViewById(R.id.myfoot_title);
			vc.myfoot_time = (TextView) convertView.findViewById(R.id.myfoot_time);

			convertView.setTag(vc);
		} else {
			vc = (ViewCache) convertView.getTag();
		}
		
		//赋值
		String fundFlow = (String) mList.get(position).get("fundFlow");//收支方向:1收入,0支出
		String userId = (String) mList.get(position).get("userId");//会员
		String tradeDate = (String) mList.get(position).get("tradeDate");//交易时间
		String bizType = (String) mList.get(position).get("bizType");//业务类别
		String decript = (String) mList.get(position).get("decript");//描述
		String tradeIntegral = (String) mList.get(position).get("tradeIntegral");//交易积分

		Date tradeDatetemp = new Date();
		try {
			// tradeDate is read as yyyy-MM-dd HH:mm:ss and shown with dots in the date part and
			// the time kept; if it fails to parse, the raw string is shown as-is.
			tradeDatetemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tradeDate);
			vc.myfoot_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(tradeDatetemp));
		} catch (ParseException e) {
			vc.myfoot_time.setText(tradeDate);
		}
		
		// Only fundFlow "1" and "0" add an amount. Any other value, including null, leaves desStr
		// empty, so the title shows the description alone. The plus amount is red and the minus
		// amount green.
		String desStr = "";
		if ("1".equals(fundFlow)) {
			desStr = "<font color=red>+"+tradeIntegral+"东币</font>";
		}else if ("0".equals(fundFlow)) {
			desStr= "<font color=green>-"+tradeIntegral+"东币</font>";
		}
		
		// Html.fromHtml collapses plain spaces, so the four &nbsp; entities keep a visible gap,
		// and any markup inside decript is rendered. For example, decript "签到", tradeIntegral "5"
		// and fundFlow "1" give "签到    +5东币" with the amount in red.
		vc.myfoot_title.setText(Html.fromHtml(decript+"&nbsp;&nbsp;&nbsp;&nbsp;"+desStr));

		return convertView;
	}

	/**
	 * Holds the two text views of a row so rebinding avoids findViewById.
	 */
	private final class ViewCache {

		private TextView myfoot_title;
		private TextView myfoot_time;
	}
}
