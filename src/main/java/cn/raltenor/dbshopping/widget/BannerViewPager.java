/*
 * Builds an image banner with one page per remote URL or local drawable resource. A row of
 * indicator dots follows the selected page, and when ids are given, a tap opens a detail screen
 * for the current page. The constructor only stores inputs; initViewPager must then be called once
 * to inflate the pages, add the dots and attach the listeners. currentItem is shared between the
 * page-change callback and the ScrollTask timer thread, and both guard it with a lock on the
 * ViewPager. Auto-advance sends the next index to the supplied Handler rather than moving the
 * pager itself.
 */
package cn.raltenor.dbshopping.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.NewsPageAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.ui.CampaignNewsDetailWebViewActivity;
import cn.raltenor.dbshopping.util.UIUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * activity里面banner
 * 
 */
public class BannerViewPager {

	private Context context;
	private ChildViewPager viewPager;
	private LinearLayout bannerDotLayout;
	private ArrayList<String> imgUrlList;
	private ArrayList<Integer> imgLocal;// 本地图片
	private List<View> pageViews;
	private List<ImageView> lsImageView;
	private int currentItem;
	private Handler handler;
	private int handlerMsgId;
	private int bannerCountOk;
	private LayoutInflater inflater;
	private int normalDotImageId;
	private int pressDotImageId;
	private boolean autoRunning;
	private ArrayList<String> mIdlist;
    private ArrayList<String> mTitlelist;
	private DisplayImageOptions options;
	private ScheduledExecutorService scheduledExecutorService;

	
	/**
	 * 
	 * @param context
	 *            上下文
	 * @param viewPager
	 *            广告轮播的viewPager
	 * @param bannerDotLayout
	 *            广告圆点所在的布局
	 * @param imgUrlList
	 *            广告相关链接的集合
	 * @param normalDotImageId
	 *            正常情况下圆点的图片
	 * @param pressDotImageId
	 *            点击时圆点的图片
	 * @param autoRunning
	 */
	public BannerViewPager(Context context, ChildViewPager viewPager, LinearLayout bannerDotLayout, ArrayList<String> imgUrlList, int urlBannerCount, ArrayList<Integer> imgLocal, int localBannerCount, Handler handler, int handlerMsgId, int normalDotImageId, int pressDotImageId, boolean autoRunning, ArrayList<String> mIdlist, ArrayList<String> mTitlelist) {
		super();
		this.context = context;
		this.viewPager = viewPager;
		this.bannerDotLayout = bannerDotLayout;
		this.imgUrlList = imgUrlList;
		this.imgLocal = imgLocal;
		pageViews = new ArrayList<View>();
		lsImageView = new ArrayList<ImageView>();
		currentItem = 0;
		this.handler = handler;
		this.handlerMsgId = handlerMsgId;
		// The page count comes from urlBannerCount when a URL list is given, otherwise from
		// localBannerCount; the matching list must hold at least that many entries, because the
		// loop below indexes it directly.
		bannerCountOk = imgUrlList == null ? localBannerCount : urlBannerCount;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.normalDotImageId = normalDotImageId;
		this.pressDotImageId = pressDotImageId;
		this.autoRunning = autoRunning;
		this.mIdlist = mIdlist;
        this.mTitlelist = mTitlelist;
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pub_loading) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.pub_loading_failed_other)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.pub_loading_failed_other) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build();// 构建完成
	}
	
	/**
	 * 初始化viewPager相关属性，并把数据加载到UI中
	 */
	@SuppressWarnings("deprecation")
	public void initViewPager(){
		for (int i = 0; i < bannerCountOk; i++) {
			// Inflated with a null parent, so the item layout's root layout params are not
			// applied; NewsPageAdapter receives these views in page order.
			View view = inflater.inflate(R.layout.banner_newads_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.llNewAdsItem);
			pageViews.add(view);
			// URL images win when both lists exist; with neither list the page is added but its
			// ImageView is left unset.
			if(imgUrlList != null){
				AndroidUniversalImageLoader.getInstance();
				AndroidUniversalImageLoader.loadImage(imgUrlList.get(i), iv, options, null);
			}else if(imgLocal != null){
				iv.setBackgroundResource(imgLocal.get(i));
			}
		}
		viewPager.setAdapter(new NewsPageAdapter(pageViews));
		for (int i = 0; i < bannerCountOk; i++) {
			// One dot per page, 10dp square with a 5dp left gap; the first starts pressed because
			// currentItem begins at 0.
			ImageView iv = new ImageView(context);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(UIUtils.dp2px(context, 5), 0, 0, 0);
			params.width = UIUtils.dp2px(context, 10);
			params.height = UIUtils.dp2px(context, 10);
			iv.setLayoutParams(params);
			if (i == 0) {
				iv.setBackgroundResource(pressDotImageId);
			} else {
				iv.setBackgroundResource(normalDotImageId);
			}
			bannerDotLayout.addView(iv);
			lsImageView.add(iv);
		}
		// Taps are only handled when ids are supplied; the title list is read at the same index,
		// so it must be non-null and at least as long as the id list.
		if(mIdlist!=null){
	        //设置精选活动界面viewPager的触摸屏事件
	        viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
	            @Override
	            public void onSingleTouch() {
	                Intent intent = new Intent();
	                intent.putExtra("id",mIdlist.get(currentItem));
	                intent.putExtra("activity_title", context.getString(R.string.campaign_title_news_detail));
	                intent.putExtra("shared_title",mTitlelist.get(currentItem));
	                
	                intent.setClass(context, CampaignNewsDetailWebViewActivity.class);
	                context.startActivity(intent);
	            }
	        });
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Repaints every dot so that only the one at the selected position shows the
				// pressed image.
				for (int i = 0; i < lsImageView.size(); i++) {
					if (position == i) {
						lsImageView.get(position).setBackgroundResource(pressDotImageId);
					} else {
						lsImageView.get(i).setBackgroundResource(normalDotImageId);
					}
				}
				// Locks on the same ViewPager as ScrollTask, so the next timer tick counts on from
				// the page the user swiped to.
				synchronized (viewPager) {
					currentItem = position;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// ScrollTask first runs after 3 s and then every 3 s on a background thread. It never
		// touches the ViewPager. The handler's owner must turn the message into a page change.
		// Once the activity is destroyed, the next run shuts the executor down.
		if(autoRunning){
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3, TimeUnit.SECONDS);
		}
	}
	
	private class ScrollTask implements Runnable {
		public void run() {
			// The cast assumes the context is an Activity; any other Context makes the first tick
			// fail here.
			if (((Activity) context).isDestroyed()) {
				scheduledExecutorService.shutdown();
				return;
			}
			synchronized (viewPager) {
				// Wraps to the first page: with 4 banners, index 3 becomes 4, then 0, so the
				// message carries 0.
				currentItem++;
				if (currentItem >= bannerCountOk) {
					currentItem = 0;
				}
				// The index is boxed as the message's obj; it is sent while the lock is held, so
				// the value sent is the one just stored.
				handler.sendMessage(handler.obtainMessage(handlerMsgId, currentItem));
			}
		}
	}
}
