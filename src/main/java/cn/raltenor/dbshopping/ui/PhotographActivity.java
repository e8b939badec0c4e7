/*
 * Lets the user either take a photo with the camera or pick one from the gallery, then sends that
 * image to a crop activity and returns the cropped bitmap to the caller. Each choice in onClick
 * starts an activity for result. onActivityResult routes the camera and gallery results into
 * doCrop, and the crop result ends this screen. mImageCaptureUri carries the image location from
 * the capture or pick step into doCrop. On success the caller gets RESULT_OK with the bitmap under
 * "data" inside a Bundle stored as the "bundle" extra.
 */
package cn.raltenor.dbshopping.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.UIUtils;

import java.io.File;
import java.util.List;

public class PhotographActivity extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; the crop of
	 * a gallery image also comes back as CROP_FROM_CAMERA.
	 */
	private final static int PICK_FROM_CAMERA = 0;//照相
	private final static int CROP_FROM_CAMERA = 1;//照相结果
	private final static int PICK_FROM_PHOTO_ALBUMS = 2;//相册
	
	/**
	 * Image location handed to doCrop: a file URI under AppConfig.AVATAR_SAVEPATH for camera
	 * shots, or the URI returned by the gallery pick.
	 */
	private Uri mImageCaptureUri;
	
	private static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();	//SDCard路径
	
	private TextView mTxtPhotoGraph;
	private TextView mTxtMyPhotoAlbums;
	private TextView mTxtCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photograph);
		
		initComponent();
		initListener();
	}

	private void initComponent() {
		mTxtPhotoGraph = (TextView)findViewById(R.id.txt_photograph);
		mTxtMyPhotoAlbums = (TextView)findViewById(R.id.txt_my_photo_albums);
		mTxtCancel = (TextView)findViewById(R.id.txt_cancel);
	}


	private void initListener() {
		mTxtPhotoGraph.setOnClickListener(this);
		mTxtMyPhotoAlbums.setOnClickListener(this);
		mTxtCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_photograph:	//照相
			
			Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The old head.jpg is deleted first, so after the camera returns, the file exists only
			// if a new photo was written to it.
			mImageCaptureUri = Uri.fromFile(new File(AppConfig.AVATAR_SAVEPATH, "head.jpg"));
			File f = new File(mImageCaptureUri.getPath());  //拍照输出的图片文件
			if(f.exists()){ //已存在则先删除
				f.delete();
			}
			photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			startActivityForResult(photoIntent, PICK_FROM_CAMERA);
			
			break;
		case R.id.txt_my_photo_albums:	//我的相册
			
			Intent my_photo_albums_intent = new Intent(); 
			my_photo_albums_intent.setType("image/*");  
			my_photo_albums_intent.setAction("android.intent.action.PICK");  
			startActivityForResult(Intent.createChooser(my_photo_albums_intent, "Complete action using"), PICK_FROM_PHOTO_ALBUMS);  
			
			break;
		case R.id.txt_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case PICK_FROM_CAMERA:	//照相时，就请求这里
			// The file check doubles as the success test, since resultCode is not read here; a
			// cancelled capture leaves no file and just closes the screen.
			File f = new File(mImageCaptureUri.getPath());
			if(f.exists()){
				 doCrop();
			}else{
				finish();
			}
			break;
		case CROP_FROM_CAMERA://照相后，点击了OK，就请求这里
			
			// With no data, finish runs without setResult, so the caller receives the default
			// RESULT_CANCELED; otherwise the bitmap from the crop extras is re-wrapped under
			// "data" in a new Bundle.
			if(data != null){
				Bundle extras = data.getExtras();
				Bundle bundle = new Bundle();
				bundle.putParcelable("data", extras.getParcelable("data"));
				Intent itt=new Intent();
				itt.putExtra("bundle", bundle);
				setResult(RESULT_OK, itt);
			}
			finish();
			break;
		case PICK_FROM_PHOTO_ALBUMS:	//相册
			// A null intent means the user left the gallery without choosing an image.
			if(data != null){
				//在相册时，点击了想要，就请求这里
				mImageCaptureUri = data.getData();
				doCrop();
			}else{
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Needs mImageCaptureUri set beforehand; it asks for a square crop, returned inline as a
	 * bitmap, from the first activity that handles the crop action.
	 */
	private void doCrop() {
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setType("image/*");
	 
	    List<ResolveInfo> list = getPackageManager().queryIntentActivities( intent, 0 );
	 
	    int size = list.size();
	    System.out.println("size" + size);
	    
	    for(ResolveInfo resolveInfo : list){
	    	System.out.println("activityInfo" + resolveInfo.activityInfo);
	    }
	     
	    // With no crop app, the toast is shown and this screen stays open.
	    if(size == 0) {
	    	Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
	         
	        return;
	    } 
	    else {  
	        intent.setData(mImageCaptureUri);
	 
	        // Both sides use the same 100 dp value, and aspect 1:1 keeps the crop square;
	        // return-data makes the result carry the bitmap read under "data".
	        intent.putExtra("outputX", UIUtils.dp2px(getApplicationContext(),100)); 
	        intent.putExtra("outputY", UIUtils.dp2px(getApplicationContext(),100)); 
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("scale", true);
	        intent.putExtra("return-data", true);
	        
	        //直接启动找到的第一个裁剪应用
	        if(size >= 1) {
	            // Copying the intent and fixing its component to the first match opens that app
	            // directly, with no chooser.
	            Intent i     = new   Intent(intent);
	            ResolveInfo res    = list.get(0);
	             
	            i.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	             
	            startActivityForResult(i, CROP_FROM_CAMERA);
	        }
	    }
	}
}
