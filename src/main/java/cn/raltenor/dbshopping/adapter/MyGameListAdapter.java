/*
 * Lists mini-games, one map per row, each with a rule text, type, name, thumbnail and a start
 * view. getView recycles rows through the ViewCache tag and binds a fresh click listener, carrying
 * that row's position, to the start view on each call. On a click the listener reads the game id
 * from the list and starts one of two activities with it.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.ui.GameWebViewActivity;
import cn.raltenor.dbshopping.ui.MyGame2048Activity;

import java.util.HashMap;
import java.util.List;

public class MyGameListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String,Object>> mList;
	public MyGameListAdapter(Context mContext,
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
			convertView = inf.inflate(R.layout.mygame_listview_item, null);

			vc = new ViewCache();

			vc.mygame_rule = (TextView) convertView.findViewById(R.id.mygame_rule);
			vc.mygame_start = (TextView) convertView.findViewById(R.id.mygame_start);
			vc.mygame_type = (TextView) convertView.findViewById(R.id.mygame_type);
			vc.mygame_title = (TextView) convertView.findViewById(R.id.mygame_title);
			vc.mygame_iv= (ImageView) convertView.findViewById(R.id.mygame_iv);

			convertView.setTag(vc);
		} else {
			vc = (ViewCache) convertView.getTag();
		}

		vc.mygame_rule.setText((String) mList.get(position).get("minigameDescript"));
		vc.mygame_type.setText((String) mList.get(position).get("minigameType"));
		vc.mygame_title.setText((String) mList.get(position).get("mingameName"));
		// A null or empty thumbRelativePath shows the loading_sb drawable instead of calling the
		// loader; setting it also replaces an image left on a recycled row.
		String productImg = (String) mList.get(position).get("thumbRelativePath");
		
		if (null == productImg || "".equals(productImg)) {
			vc.mygame_iv.setImageResource(R.drawable.loading_sb);
		} else {
			AndroidUniversalImageLoader.getInstance().loadImage(productImg,vc.mygame_iv,null,null);
		}
		// A new listener per bind is needed because a recycled start view would otherwise keep the
		// position of the row it showed before.
		vc.mygame_start.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}
	
	// the first game opens the native 2048 screen, the others the bundled web game
	private final class MyOnClickListener implements View.OnClickListener{
		
		/**
		 * onClick looks the entry up in mList only when tapped, so it reads whatever map sits at
		 * this index at that moment.
		 */
		private int position;
		
		public MyOnClickListener(int position) {
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			// The target is chosen by position, not by any field of the entry. Index 0 gets only
			// the id extra, while every other index also gets a fixed asset page URL for the web
			// view.
			if(position==0){
				Intent it = new Intent();
				it.putExtra("id", (String) mList.get(position).get("id"));
				it.setClass(mContext, MyGame2048Activity.class);
				mContext.startActivity(it);
			}else{
				Intent it = new Intent();
				it.putExtra("url", "file:///android_asset/zqyl/index.htm");
				it.putExtra("id", (String) mList.get(position).get("id"));
				it.setClass(mContext, GameWebViewActivity.class);
				mContext.startActivity(it);
			}
			
		}
	}

	/**
	 * Cached child views of one row, filled once when the row is inflated.
	 */
	private final class ViewCache {
		private TextView mygame_rule;
		private TextView mygame_start;
		private TextView mygame_type;
		private TextView mygame_title;
		private ImageView mygame_iv;
	}
	
}
