package cn.raltenor.dbshopping.api;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载：Universal Image Loader的封装，第一次加载时用图片控件的Context初始化
 */
public class AndroidUniversalImageLoader {

	private static AndroidUniversalImageLoader instance;

	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private AndroidUniversalImageLoader() {
	}

	public static synchronized AndroidUniversalImageLoader getInstance() {
		if (instance == null) {
			instance = new AndroidUniversalImageLoader();
		}
		return instance;
	}

	/**
	 * 加载图片；不以http开头的相对路径加上服务器图片地址
	 */
	public static void loadImage(String url, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(imageView.getContext().getApplicationContext())
					.defaultDisplayImageOptions(DEFAULT_OPTIONS).build());
		}
		if (url != null && url.length() > 0 && !url.startsWith("http")) {
			url = ApiClient.IMAGE_HEAD + url;
		}
		loader.displayImage(url, imageView, options, listener);
	}
}
