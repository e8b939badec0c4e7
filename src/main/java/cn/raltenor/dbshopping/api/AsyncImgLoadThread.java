/*
 * Loads images for ImageViews on a background thread and caches each download as a file under
 * external storage, named by a 16-character MD5-derived key. pushTask shows the task's
 * placeholder, queues the Task in the shared list and wakes the thread. run drains the list under
 * the thread's own monitor, reading from the cache file or downloading to it and then decoding. It
 * posts each Task to LoadingImgHandler, which sets the bitmap on the view and reports
 * IMAGE_LOADING_OK or IMAGE_LOADING_FAILED to the task's own Handler. When the list is empty the
 * thread waits for the next push, or returns if setStopInsteadOfWait(true) was called.
 */
package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：异步加载图片线程，需要缓存加载过的图片至SD卡
 * 
 */
public class AsyncImgLoadThread extends Thread {
	
	public static final String TAG="AsyncImgLoadThread";
	
	public static final int IMAGE_LOADING_OK=9999;
	public static final int IMAGE_LOADING_FAILED=10000;
	public static final String CACHE_DIR="DBShopping/cache";
	
	/**
	 * Guarded by this object's monitor: pushTask adds and run removes only while holding it,
	 * giving first-in, first-out order.
	 */
	private List<Task> taskList;
	private LoadingImgHandler handler;
	private boolean deleteCacheAfterInterrupt;
	private String cacheDir=CACHE_DIR;
	/**
	 * Static, so every instance shares it and the most recently constructed instance's context is
	 * the one used to decode failure images.
	 */
	private static Context context;
	/**
	 * When true, run returns once the list is drained instead of waiting for more tasks.
	 */
	private boolean stopInsteadOfWait;
	
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public  AsyncImgLoadThread(Context context) {
		this.context=context;
		this.taskList=new ArrayList<Task>();
		// A no-argument Handler binds to the constructing thread's Looper, so handleMessage runs
		// on that thread; construct on the UI thread so it can update views.
		this.handler=new LoadingImgHandler();
	}
	
	/**
	 * 构造器
	 * 
	 * @param context
	 * @param deleteCacheAfterInterrupt
	 */
	public  AsyncImgLoadThread(Context context,boolean deleteCacheAfterInterrupt) {
		this.context=context;
		this.deleteCacheAfterInterrupt=deleteCacheAfterInterrupt;
		this.taskList=new ArrayList<Task>();
		this.handler=new LoadingImgHandler();
	}
	
	/**
	 * 线程启动后运行的代码
	 */
	@Override
	public void run() {
		Bitmap bitmap=null;
		while(true) {
		// The inner loop drains the list; the outer loop then either stops or waits and starts
		// draining again.
		while(true) {
			Task task;
			synchronized(this) {
				if(taskList.size()==0) {
					break;
				}
				task=taskList.remove(0);
			}
			bitmap=null;
			BitmapFactory.Options opt=new BitmapFactory.Options();
			// With hasCache the bitmap is decoded at half width and height, so an 800x600 image
			// becomes 400x300; this applies to cache hits and fresh downloads alike.
			if(task.hasCache) {
				opt.inSampleSize=2;//默认：2
			}
			else {
				opt.inSampleSize=1;//默认：1
			}
			try {
				File myFile=getCacheFile(task.imgUrl);
				// Without hasCache the cache is not read, and the image is downloaded again over
				// the existing file.
				if(task.hasCache && myFile!=null && myFile.exists()) {
					String url=myFile.getCanonicalPath();//获得缓存文件路径
					bitmap=BitmapFactory.decodeFile(url,opt);
					// A cache hit still has a bitmap, but it is reported to the task handler as
					// IMAGE_LOADING_FAILED, because only a network load counts as success.
					task.imageLoadingSuccess=false;//读取本地缓存，不算网络加载成功
				}
				else {
					// myFile is null for a blank URL or unmounted storage; then the failure
					// resource is used, or bitmap stays null if that id is 0.
					if(task.imgUrl!=null && task.imgUrl.trim().length()>0 && myFile!=null) {
						Log.d(TAG, "not found cache,start load.."+"["+task.imgUrl+"]");
						//服务器返回图片URL格式的输入流
						URL myFileUrl=new URL(task.imgUrl);
						HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();
						InputStream is=null;
						BufferedOutputStream bos=null;
						try {
							conn.setDoInput(true);
							conn.connect();
							is=conn.getInputStream();
							// The download goes to disk first, and the bitmap is then decoded back
							// from that file.
							bos=new BufferedOutputStream(new FileOutputStream(myFile));//写入SD中的文件，下次执行task时会优先进行if检测，加载到ImageView上进行显示
							Log.i(TAG, "save image cache file to:["+myFile.getCanonicalPath()+"]");
							byte[] buffer=new byte[5120];
							int len;
							while((len=is.read(buffer))!=-1) {
								bos.write(buffer,0,len);
							}
							is.close();
							bos.close();
						}
						catch(IOException e) {
							// A partial file is deleted so a truncated image is not taken as a
							// cache hit next time; the exception is rethrown to the outer catch.
							closeQuietly(is);
							closeQuietly(bos);
							myFile.delete();
							throw e;
						}
						finally {
							conn.disconnect();
						}
						// decodeFile returns null for bytes that are not an image; the handler
						// then reports failure despite imageLoadingSuccess being true.
						bitmap=BitmapFactory.decodeFile(myFile.getCanonicalPath(),opt);
						task.imageLoadingSuccess=true;
					}//endif
					else if(task.loadingImgFailedResourceId!=0) {
						//对于传送的URL地址没有图片的情况时，应资源文件中的图片或者传送的图片作为显示
						bitmap=BitmapFactory.decodeResource(context.getApplicationContext().getResources(), task.loadingImgFailedResourceId);
						task.imageLoadingSuccess=false;
					}
				}
			}
			catch(IOException e) {
				Log.e(TAG,e.getMessage());
				if(task.loadingImgFailedResourceId!=0) {
					//对于传送的URL地址没有图片的情况时，应资源文件中的图片或者传送的图片作为显示
					bitmap=BitmapFactory.decodeResource(context.getApplicationContext().getResources(), task.loadingImgFailedResourceId);
					task.imageLoadingSuccess=false;
					Log.i(TAG,super.getClass().getName()+" imgUrl is null.");
				}
			}
			// A null bitmap is still posted, so the handler can report the failure.
			task.bitmap=bitmap;
			handler.sendMessage(Message.obtain(handler,0,task));
		}
		if(stopInsteadOfWait) {
			Log.i(TAG, super.getClass().getName()+" stop.");
			return;
		}
		else {
			synchronized(this) {
				try {
					// Rechecking under the lock keeps a wakeup from being lost: pushTask calls
					// notify while holding the same lock, so a task added after the inner loop
					// broke is seen here.
					if(taskList.size()==0) {
						Log.i(TAG, super.getClass().getName()+" wait.");
						super.wait();//等待被唤醒
					}
				}
				catch(InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
		}
	}
	
	/**
	 * 是否需要删除缓存文件
	 */
	@Override
	public void interrupt() {
		// Runs on the caller's thread before the interrupt flag is set, and also removes the
		// directory itself; getCacheFile recreates it on next use.
		if(deleteCacheAfterInterrupt) {
			File sdCardDir=Environment.getExternalStorageDirectory();
			try {
				File dir=new File(sdCardDir.getCanonicalPath()+File.separator+cacheDir);
				if(dir.exists()) {//验证路径是否存在
					delDirFiles(dir);//将文件中内容清空
				}
			}
			catch(IOException e) {
			}
		}
		super.interrupt();
	}
	
	/**
   * 删除一个目录（可以是非空目录）
   * @param file
   * @return
   */
	public boolean delDirFiles(File file) {
		if(file==null || !file.exists()) {//验证文件是否存在
			return false;
		}
	  if(file.isFile()) {
	    return file.delete();//是文件
	  }
	  String[] files=file.list();
	  if(files.length==0) {//空目录直接删除
	  	return file.delete();
	  }
	  for (int i = 0; i < files.length; i++) {//删除该目录中的文件
	  	File _file = new File(file,files[i]);
	  	if(_file.isDirectory()) {
	  		delDirFiles(_file);  // 递归的方式删除文件夹
	  	}
	  	else {
	  		_file.delete();//删除文件
	  	}
	  }
	  // Returns false if any child could not be deleted, because the directory is then not empty.
	  return file.delete();
	}

	/**
	 * 入队列，然后异步加载图片
	 * 
	 * @param task
	 */
	public  synchronized AsyncImgLoadThread pushTask(Task task) {
		// This touches the view, so call it on the UI thread; imageView must be non-null.
		task.imageView.setImageResource(task.loadingImgResourceId);//不显示进度条，只显示加载中的图片即可
		taskList.add(task);
		super.notify();
		return this;
	}
	
	/**
	 * 使用MD5算法生成摘要
	 * 
	 * @param sourceStr
	 * @return 16位大写摘要内容
	 */
	public static String getMD516(String sourceStr) {
		// A missing MD5 algorithm also gives the empty string.
		String result="";
		MessageDigest md;
		try {
			// A null source string gives the empty string.
			if(sourceStr==null) {
				return result;
			}
			md=MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte b[]=md.digest();
			int i;
			StringBuffer buf=new StringBuffer("");
			// Each signed byte is shifted into 0..255 and written as two hex digits, for example
			// -1 becomes 255, written ff, and 10 is written 0a.
			for(int offset=0;offset<b.length;offset++) {
				i=b[offset];
				if(i<0)
					i+=256;
				if(i<16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result=buf.toString(); 
			// 16 digest bytes give 32 hex digits; characters 8 to 23 are kept and upper-cased,
			// giving the cache file name.
			result=result.substring(8,24).toUpperCase();
		}
		catch(NoSuchAlgorithmException e) {
			Log.e("AsyncImgLoadThread",e.getMessage());
		}
		return result;
	  }

	/**
	 * 获取传递进来的URL图片地址对应的缓存文件
	 * 
	 * @param imgUrl
	 * @return 缓存文件
	 */
	public File getCacheFile(String imgUrl) {
		if(imgUrl==null || imgUrl.trim().length()==0) {
			return null;
		}
		File myFile=null;
		try {
			// Returns null when external storage is not mounted, which run treats as a failure to
			// load.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			  File sdCardDir = Environment.getExternalStorageDirectory();
				String fileName = getFileName(imgUrl);
				/** 验证路径是否存在，不存在就新建路径*/
				File dir=new File(sdCardDir.getCanonicalPath()+File.separator+cacheDir);
				if(!dir.exists()) {
					dir.mkdirs();
				}
				// The path is external storage, then cacheDir, then the key; setCacheDir changes
				// both this lookup and what interrupt deletes.
				myFile=new File(dir,fileName);
				Log.i(TAG, "cacheFile exists:"+myFile.exists()+",dir:"+dir+",file:"+fileName);
			}//endif
		}
		catch(IOException e) {
			Log.e("AsyncImgLoadThread",e.getMessage());
		}
		return myFile;
	}
	
	public String getFileName(String path) {
		return getMD516(path); 
	}
	
	private static void closeQuietly(Closeable c) {
		if(c!=null) {
			try {
				c.close();
			}
			catch(IOException e) {
			}
		}
	}
	
 /**
   *
   * 描述：加载中、成功显示图片的Task任务，即想对哪个图片资源进行异步加载的意思
   * 
   */
	public static class Task {
		/**
		 * Hidden by the handler once a bitmap arrives; left visible on failure.
		 */
		public ProgressBar pb;//进度条
		public String imgUrl;
		public ImageView imageView;
		public int loadingImgResourceId;//加载中 图片资源Id
		public int loadingImgFailedResourceId=0;//加载错误显示的图片id号
		public Bitmap bitmap=null;
		public String imgCacheName=null;
		public Handler handler=null;
		public boolean hasCache=true;//default has cache
		public boolean imageLoadingSuccess;
	
		/**
		 * 构造器
		 */
		public Task(
			ProgressBar pb,
			String imgUrl,
			ImageView imageView,
			int loadingImgResourceId,
			int loadingImgFailedResourceId) {
			this.pb=pb;
			this.imgUrl=imgUrl;
			this.imageView=imageView;
			this.loadingImgResourceId=loadingImgResourceId;
			this.loadingImgFailedResourceId=loadingImgFailedResourceId;
			// Same key getCacheFile uses as the file name.
			imgCacheName=getMD516(imgUrl);
		}
		
		/**
		 * 构造器
		 * 只加载
		 */
		public Task(
			String imgUrl,
			ImageView imageView,
			int loadingImgResourceId) {
			this.imgUrl=imgUrl;
			this.imageView=imageView;
			this.loadingImgResourceId=loadingImgResourceId;
			imgCacheName=getMD516(imgUrl);
		}
		
		/**
		 * 构造器
		 * 
		 * @param imgUrl 图片地址
		 * @param imageView 
		 * @param loadingImgResourceId
		 * @param loadingImgFailedResourceId
		 */
		public Task(
			String imgUrl,
			ImageView imageView,
			int loadingImgResourceId,
			int loadingImgFailedResourceId) {
			this.imgUrl=imgUrl;
			this.imageView=imageView;
			this.loadingImgResourceId=loadingImgResourceId;
			this.loadingImgFailedResourceId=loadingImgFailedResourceId;
			imgCacheName=getMD516(imgUrl);
		}
		
		/**
		 * 构造器
		 * 
		 * @param imgUrl 图片地址
		 * @param imageView 
		 * @param loadingImgResourceId
		 * @param loadingImgFailedResourceId
		 */
		public Task(
			String imgUrl,
			ImageView imageView,
			int loadingImgResourceId,
			int loadingImgFailedResourceId,
			boolean hasCache,
			Handler handler) {
			this.imgUrl=imgUrl;
			this.imageView=imageView;
			this.loadingImgResourceId=loadingImgResourceId;
			this.loadingImgFailedResourceId=loadingImgFailedResourceId;
			imgCacheName=getMD516(imgUrl);
			this.handler=handler;
			this.hasCache=hasCache;
		}
	}//endclass
	
  /**
    *
    * 描述：加载中、成功显示图片的Task任务对应的消息处理器
    * 
    */
	public static class LoadingImgHandler extends Handler {
		
	  /**
	    * @see 处理消息
	    */
		@Override
		public void handleMessage(Message msg) {
			// With no bitmap the view keeps its placeholder and only the task handler is told.
			Task task=(Task)msg.obj;
			if(task.bitmap==null) {//没有图片，通知加载失败
				if(task.handler!=null) {
					task.handler.sendEmptyMessage(IMAGE_LOADING_FAILED);
				}
			}
			else {//有图片，显示出来
				ImageView iv=task.imageView;
				System.out.println("11111111111");
				if(task.pb!=null) {
					task.pb.setVisibility(View.GONE);//不显示加载动画！
					System.out.println("22222222222");
				}
				iv.setVisibility(View.VISIBLE);
				iv.setImageBitmap(task.bitmap);
				if(task.handler!=null) {
					// OK is sent only for a fresh network download; a cache hit or failure image
					// sends FAILED.
					if(task.imageLoadingSuccess) {
						task.handler.sendEmptyMessage(IMAGE_LOADING_OK);//网络异步获取
					}
					else {
						task.handler.sendEmptyMessage(IMAGE_LOADING_FAILED);//本地缓存或加载失败图片
					}
				}
			}
		}
	}//endclass
	
	public AsyncImgLoadThread setStopInsteadOfWait(boolean stopInsteadOfWait) {
		this.stopInsteadOfWait=stopInsteadOfWait;
		return this;
	}
	
	public String getCacheDir() {
		return cacheDir;
	}
	
	public AsyncImgLoadThread setCacheDir(String cacheDir) {
		this.cacheDir=cacheDir;
		return this;
	}
	
}//endclass
