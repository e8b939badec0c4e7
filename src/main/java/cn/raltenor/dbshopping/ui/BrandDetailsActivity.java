/*
 * Shows one brand's details. onCreate inflates the layout, then init reads the logo path, category
 * id, address, feature and detail strings from the launching Intent's extras and sets up a header
 * whose back arrow finishes the activity. It then binds those strings to the text views and hands
 * the logo path to AndroidUniversalImageLoader for the image view. initData must run before
 * initComponent, because the fields it fills are read there.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

/**
 * 品牌详情页
 *
 */
public class BrandDetailsActivity extends BaseActivity {

	/** 品牌列表内图片 显示区域 */
	private ImageView mImgBrandDetails;
	/** 品牌列表内图片 网络连接 */
	private String mImgPicturePath;
	/** 品牌类别名称 */
	private TextView mTxtClassify;
	/** 品牌类别ID */
	private String mBrandCategoryId;
	/** 品牌地址 */
	private TextView mTxtAddress;
	/** 品牌地址（中文） */
	private String mAddress;
	/** 品牌特点(广告语) */
	private TextView mTxtFeature;
	/** 品牌特点内容(广告语) */
	private String mBrandFeature;
	/** 品牌简介 */
	private TextView mTxtSynopsis;
	/** 品牌简介内容 */
	private String mDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_details);
		init();
	}

	private void init() {
		initData();
		initTitle();
		initComponent();
	}

	/**
	 * 接收传入的值
	 */
	private void initData() {
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		// Each extra is read by its key, and a missing key gives null.
		mImgPicturePath = mBundle.getString("logoSavedPath");
		mBrandCategoryId = mBundle.getString("brandCategoryId");
		mAddress = mBundle.getString("address");
		mBrandFeature = mBundle.getString("brandFeature");
		mDetail = mBundle.getString("detail");
	}

	private void initTitle() {
		View headerView = findViewById(R.id.main_relativelayout_header);
		// Only the left icon and the title are set. The left listener closes the page, and every
		// other slot is null.
		TitleStyleShow(headerView, R.drawable.arrow_left, null,
				getString(R.string.brand_details), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mImgBrandDetails = (ImageView) findViewById(R.id.img_brand_details);
		mTxtClassify = (TextView) findViewById(R.id.txt_classify);
		mTxtAddress = (TextView) findViewById(R.id.txt_address);
		mTxtFeature = (TextView) findViewById(R.id.txt_feature);
		mTxtSynopsis = (TextView) findViewById(R.id.txt_synopsis);
		// 接收相对应的值
		AndroidUniversalImageLoader.getInstance();
		AndroidUniversalImageLoader.loadImage(mImgPicturePath,
				mImgBrandDetails, null, null);
		// The category id string itself is shown as the classification text.
		mTxtClassify.setText(mBrandCategoryId);
		mTxtAddress.setText(mAddress);
		mTxtFeature.setText(mBrandFeature);
		mTxtSynopsis.setText(mDetail);
	}
}
