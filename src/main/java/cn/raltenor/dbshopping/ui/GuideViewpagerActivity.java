/*
 * Shows a swipeable guide of image pages, with a row of dot indicators and a button that opens
 * MainActivity. The page count comes from imgUrlList when it has entries; otherwise it comes from
 * the five local drawables. The same count drives both the pages and the dots. The page listener
 * keeps one dot highlighted and shows the button only on the last page.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.NewsPageAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**运用ViewPager制作手机制导页
 */
public class GuideViewpagerActivity extends BaseActivity {
	
	private ViewPager guide_viewpager;
	private Button go_app_btn;//进入应用
	/**
	 * Number of pages, and also of dots, so lsImageView holds exactly one dot per page.
	 */
	private int bannerCount;
	private ArrayList<String> imgUrlList;
	private ArrayList<Integer> imgLocal;
	private List<View> pageViews;
	private List<ImageView> lsImageView;
	private LinearLayout banner_dot_layout_guide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_viewpager);
		initGuidePager();
		initListener();
	}

	private void initGuidePager() {
		go_app_btn = (Button) findViewById(R.id.go_app_btn);
		LayoutInflater inflater = getLayoutInflater();
		guide_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
		banner_dot_layout_guide = (LinearLayout) findViewById(R.id.banner_dot_layout_guide);
		pageViews = new ArrayList<View>();
		lsImageView = new ArrayList<ImageView>();
		imgLocal = new ArrayList<Integer>();
		imgLocal.add(R.drawable.loading1);
		imgLocal.add(R.drawable.loading2);
		imgLocal.add(R.drawable.loading3);
		imgLocal.add(R.drawable.loading4);
		imgLocal.add(R.drawable.loading5);
		// Hidden at first and shown only when the last page is selected; it starts as INVISIBLE
		// but later uses GONE, so leaving the last page frees the button's space.
		go_app_btn.setVisibility(View.INVISIBLE);
		if (imgUrlList == null || imgUrlList.size() == 0) {
			bannerCount = imgLocal.size();
		} else {
			bannerCount = imgUrlList.size();
		}
		for (int i = 0; i < bannerCount; i++) {
			View view = inflater.inflate(R.layout.banner_newads_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.llNewAdsItem);
			pageViews.add(view);
			// Remote URLs take priority; in the local branch imgLocal.get(i) stays in range
			// because bannerCount equals imgLocal.size().
			if (imgUrlList != null && imgUrlList.size() > 0) {
				AndroidUniversalImageLoader.getInstance().loadImage(
						imgUrlList.get(i), iv, null, null);
			} else if (imgLocal != null && imgLocal.size() > 0) {
				iv.setBackgroundResource(imgLocal.get(i));
			}
		}
		guide_viewpager.setAdapter(new NewsPageAdapter(pageViews));
		for (int i = 0; i < bannerCount; i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every dot after the first gets a 10dp left margin to space the row.
			if (i != 0)
				params.setMargins(UIUtils.dp2px(this, 10), 0, 0, 0);
			iv.setLayoutParams(params);
			// The first dot starts highlighted because the pager opens on page 0 without calling
			// onPageSelected.
			if (i == 0) {// 选中
				iv.setBackgroundResource(R.drawable.loading_hover_dian);
			} else {// 默认
				iv.setBackgroundResource(R.drawable.loading_dian);
			}
			banner_dot_layout_guide.addView(iv);
			lsImageView.add(iv);
		}
		
	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// With five pages, selecting page 2 highlights dot 2 and resets the other four.
				for (int i = 0; i < lsImageView.size(); i++) {
					if (arg0 == i) {
						lsImageView.get(i).setBackgroundResource(R.drawable.loading_hover_dian);
					} else {
						lsImageView.get(i).setBackgroundResource(R.drawable.loading_dian);
					}
				}
				// The last page index is size minus one, 4 for five dots.
				if(arg0 == lsImageView.size() - 1) {
					go_app_btn.setVisibility(View.VISIBLE);
				} else {
					go_app_btn.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		/**
		 * 进入应用按钮
		 */
		go_app_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redirectToMainActivity();
			}
		});
	}

	/**
	 * 跳转主页面
	 */
	private void redirectToMainActivity() {
		Intent intent = new Intent(GuideViewpagerActivity.this,MainActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}
	
	
	
}
