/*
 * Builds a vertical floor selector inside mFrlBrand: a scroll view holding a top cap image, a
 * RadioGroup with one button per floor and divider images between them, and a bottom cap. Buttons
 * are added from the last list entry to the first, and each button id is its one-based list index,
 * so a checked id maps straight back to a floor entry. The floor given as thisFloor starts checked
 * and the view is then scrolled to the bottom. Later checks send a SELECT_FLOOR_GUIDE message
 * carrying that floor's data to mHandler_Brand.
 */
package cn.raltenor.dbshopping.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.MainActivity;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * [动态生成按钮视图工具类]
 * 
 */
public class ButtonView {
	private MainActivity mContext;
	private LinearLayout.LayoutParams radioButton_Params;// radiobutton属性
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton;
	private List<HashMap<String, Object>> mFloorGuideList;// 楼层图片和中文楼层数的集合
	private FrameLayout mFrlBrand;
	private Handler mHandler_Brand;
	private int thisFloor;
	private ScrollView scrollView;

	public ButtonView(MainActivity context, List<HashMap<String, Object>> mFloorGuideList, FrameLayout mFrlBrand, Handler mHandler_Brand, int thisFloor) {
		this.mContext = context;
		this.mFloorGuideList = mFloorGuideList;
		this.mFrlBrand = mFrlBrand;
		this.mHandler_Brand = mHandler_Brand;
		this.thisFloor=thisFloor;
		// setLinearLayout must run first because it creates mRadioGroup; attaching the listener
		// afterwards also means the initial check made there sends no message.
		setLinearLayout();
		initListener();
	}

	public void setLinearLayout() {
		scrollView = new ScrollView(mContext);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		scrollParams.setMargins(UIUtils.dp2px(mContext, 20), UIUtils.dp2px(mContext, 20), 0, 0);
		scrollView.setLayoutParams(scrollParams);
		scrollView.setPadding(0, 0, 0, UIUtils.dp2px(mContext, 20));
		scrollView.setVerticalScrollBarEnabled(false);

		LinearLayout llayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lla_params =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llayout.setLayoutParams(lla_params);
		llayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams img_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView image_top = new ImageView(mContext);
		image_top.setLayoutParams(img_Params);
		image_top.setBackgroundResource(R.drawable.ic_floor_top);
		llayout.addView(image_top);

		mRadioGroup = new RadioGroup(mContext);
		LinearLayout.LayoutParams radioGroup_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRadioGroup.setLayoutParams(radioGroup_Params);
		mRadioGroup.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < mFloorGuideList.size(); i++) {
			mRadioButton = new RadioButton(mContext);
			// Reverse order: with 3 floors, i=0 gets id 3 and the text of list[2], while i=2 gets
			// id 1 and list[0]. So id k always names list[k-1], and the last entry sits on top.
			mRadioButton.setId(mFloorGuideList.size() - i);
			radioButton_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mRadioButton.setLayoutParams(radioButton_Params);
			mRadioButton.setText(mFloorGuideList.get(mFloorGuideList.size() - i - 1).get("floorLevel") + "F");
			mRadioButton.setTextColor(Color.parseColor("#ffffff"));
			mRadioButton.setGravity(Gravity.CENTER);
			mRadioButton.setButtonDrawable(android.R.color.transparent);
			mRadioButton.setBackgroundResource(R.drawable.s_radiobutton_confirm);
			mRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_9));
			mRadioGroup.addView(mRadioButton);

			// 当加载到集合末尾的时候，最后面不显示分割图片
			if (i + 1 != mFloorGuideList.size()) {
				ImageView img_line = new ImageView(mContext);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				img_line.setLayoutParams(lineParams);
				img_line.setBackgroundResource(R.drawable.ic_floor_line);
				mRadioGroup.addView(img_line);
			}

		}
		ImageView image_bottom = new ImageView(mContext);
		image_bottom.setLayoutParams(img_Params);
		image_bottom.setBackgroundResource(R.drawable.ic_floor_bottom);

		llayout.addView(mRadioGroup);
		llayout.addView(image_bottom);

		scrollView.addView(llayout);
		mFrlBrand.addView(scrollView);
		if (mFloorGuideList.size() != 0) {
			// thisFloor is a zero-based list index, so its button id is thisFloor+1; the list must
			// contain that index for a button to be found.
			RadioButton rb = (RadioButton) mRadioGroup.findViewById(thisFloor+1);
			rb.setChecked(true);
		}

		// The scroll is posted rather than run now, since the views just added have not been laid
		// out yet.
		mHandler_Brand.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	private void initListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				// Only the newly checked button sends a message; checkedId - 1 turns the id back
				// into the list index, so id 2 reads list[1].
				if (rb.isChecked()) {
					String floorId = (String) mFloorGuideList.get(checkedId - 1).get("id");
					Bundle bundle = new Bundle();
					bundle.putString("floorPicturePath", (String) mFloorGuideList.get(checkedId - 1).get("imgAbsolutePath"));
					bundle.putString("currentFloorId", floorId);
					bundle.putString("currentFloor", (String) mFloorGuideList.get(checkedId-1).get("floorLevel"));
					Logger.v("FloorGuideGetData", "第" + checkedId + "楼-----楼层id:" + mFloorGuideList.get(checkedId - 1).get("id"));
					// The Bundle carries the floor's image path, id and level; the map values must
					// be Strings or the casts above fail.
					mHandler_Brand.sendMessage(mHandler_Brand.obtainMessage(MainActivity.SELECT_FLOOR_GUIDE, bundle));
				}
			}
		});
	}

}
