/*
 * Shows scenic spots from a list of string maps in list rows, reusing row views through a tag-held
 * cache. getView turns the price and distance strings into numbers for display, falling back to
 * zero when they are missing or malformed. Each thumbnail is loaded through the shared image
 * loader.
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class MyTouristListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Each map is read for scenicName, minPrice, scenicLevel, distance and thumbSavedPath, all
	 * cast to String.
	 */
	private List<HashMap<String, Object>> mList;
	
	public MyTouristListAdapter(Context context,List<HashMap<String, Object>> list) {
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
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		
		ViewCache mCache;
		// Inflates and caches child views only when no recycled view is given; otherwise the cache
		// comes back from the tag.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.my_tourist_listview_item, null);
			mCache = new ViewCache();
			mCache.tourist_title = (TextView)convertView.findViewById(R.id.tourist_title);
			mCache.tourist_prize = (TextView)convertView.findViewById(R.id.tourist_prize);
			mCache.tourist_level = (TextView)convertView.findViewById(R.id.tourist_level);
			mCache.tourist_distance = (TextView)convertView.findViewById(R.id.tourist_distance);
			mCache.tourist_image = (ImageView)convertView.findViewById(R.id.tourist_image);
			
			convertView.setTag(mCache);
		}else{
			mCache = (ViewCache)convertView.getTag();
		}
		
		String tourist_title = (String) mList.get(position).get("scenicName");
		String tourist_prize = (String) mList.get(position).get("minPrice");
		String tourist_level = (String) mList.get(position).get("scenicLevel");
		String tourist_distance = (String) mList.get(position).get("distance");
		String tourist_image_url = (String) mList.get(position).get("thumbSavedPath");
		
		mCache.tourist_title.setText(tourist_title);
		// A price that is missing, unparsable or zero is shown as free (免费). Any other price shows
		// its original string after a yuan sign, so "25.0" displays as ￥25.0, not reformatted.
		float prize = 0;
		try {
			prize = Float.parseFloat(tourist_prize);
		} catch (Exception e) {
			prize = 0;
		}
		if(prize == 0){
			mCache.tourist_prize.setText("免费");
		}else{
			mCache.tourist_prize.setText("￥"+tourist_prize);
		}
		
		mCache.tourist_level.setText(tourist_level);
		
		// A missing or unparsable distance becomes 0 and is shown as 0.0km.
		double distance = 0;
		try {
			distance = Double.parseDouble(tourist_distance);
		} catch (Exception e) {
			distance = 0 ;
		}
		
		// Rounds half-up to two decimals before display; for example, "3.14159" gives 3.14 and the
		// text 3.14km. A whole value such as 2 prints as 2.0km because a double is concatenated.
		distance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		
		mCache.tourist_distance.setText(distance+"km");
		// An empty or missing thumbnail path shows the failure drawable, so a recycled row never
		// keeps another spot's image.
		if (tourist_image_url != null && !"".equals(tourist_image_url)) {
			AndroidUniversalImageLoader.getInstance().loadImage(tourist_image_url,mCache.tourist_image, null,null);
		}else{
			mCache.tourist_image.setImageResource(R.drawable.pub_loading_failed);
		}
		
		return convertView;
	}
	
	 /**
	  * Child views of one inflated row, found once and kept as the view's tag.
	  */
	 private final class ViewCache {
		 private TextView tourist_title;
		 private TextView tourist_prize;
		 private TextView tourist_level;
		 private TextView tourist_distance;
		 private ImageView tourist_image;
	 }
}
