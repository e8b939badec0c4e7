/*
 * Turns a list of brand maps into a new list sorted by an alphabetic key, ascending or descending.
 * Each map with a non-empty name is copied into a BrandRemark that carries a sort key. The
 * BrandRemark array is then sorted with PinyinComparator or PinyinComparatorDesc. Each sorted
 * entry is written back into a fresh map with the same twelve keys.
 */
package cn.raltenor.dbshopping.widget;

import android.widget.TextView;

import cn.raltenor.dbshopping.bean.BrandRemark;
import cn.raltenor.dbshopping.util.PinyinComparator;
import cn.raltenor.dbshopping.util.PinyinComparatorDesc;
import cn.raltenor.dbshopping.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Sort {
	private SideBar sideBar;
	private TextView letterTv;
	private PullToRefreshListView _plistview;

	/**
	 * 对品牌进行排序
	 * @param mDataList:数据源
	 * @param mIsAcs:true为升序，false为降序
	 * @return
	 */
	public static List<HashMap<String, Object>> getOrderdBlandList(List<HashMap<String, Object>> mDataList, boolean mIsAcs) {

		// Entries whose name equals the empty string are dropped, and any keys other than the
		// twelve copied are lost; empty input gives an empty list.
		List<String> pinyingList = new ArrayList<String>();
		ArrayList<BrandRemark> brandRemakList = new ArrayList<BrandRemark>();
		List<HashMap<String, Object>> okDataList = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<mDataList.size();i++){
			//如果汉字名不为空
			if(!"".equals(mDataList.get(i).get("name"))){
				// Concatenating with "" turns each value into text, so a missing key or null value
				// becomes the string "null" instead of throwing.
				String id = mDataList.get(i).get("id")+"";
				String floorId = mDataList.get(i).get("floorId")+"";
				String positionNumber = mDataList.get(i).get("positionNumber")+"";
				String name = mDataList.get(i).get("name")+"";
				String englishName = mDataList.get(i).get("englishName")+"";
				String brandFeature = mDataList.get(i).get("brandFeature")+"";
				String address = mDataList.get(i).get("address")+"";
				String detail = mDataList.get(i).get("detail")+"";
				String sequence = mDataList.get(i).get("sequence")+"";
				String brandCategoryId = mDataList.get(i).get("brandCategoryId")+"";
				String logoSavedPath = mDataList.get(i).get("logoSavedPath")+"";
				String logoAbsolutePath = mDataList.get(i).get("logoAbsolutePath")+"";

				BrandRemark brandRemark;
				// 如果汉字名的第一个字符是字母
				if(name.length()>0 && name.substring(0, 1).matches("^[A-Za-z]+$")){
					brandRemark = new BrandRemark(id, floorId, positionNumber, name, name.toUpperCase(), englishName, brandFeature, address,
							detail, sequence, brandCategoryId, logoSavedPath, logoAbsolutePath);
				}else{
					brandRemark = new BrandRemark(id, floorId, positionNumber, name, PinyinUtils.getAlpha(name), englishName, brandFeature, address,
							detail, sequence, brandCategoryId, logoSavedPath, logoAbsolutePath);
				}
				brandRemakList.add(brandRemark);
				pinyingList.add(PinyinUtils.getAlpha(name));
			}
		}
		BrandRemark[] brandRemarkArray = brandRemakList.toArray(new BrandRemark[brandRemakList.size()]);
		boolean orderRule = mIsAcs;		//升序为true，降序为false
		if(orderRule){
			// Arrays.sort on objects is stable, so brands with equal keys keep their input order.
			Arrays.sort(brandRemarkArray, new PinyinComparator());
		}else{
			Arrays.sort(brandRemarkArray, new PinyinComparatorDesc());
		}
		for(BrandRemark br: brandRemarkArray){
			// New maps are built for the result, so the caller's input maps are left untouched.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", br.getId());
			map.put("floorId", br.getFloorId());
			map.put("positionNumber", br.getPositionNumber());
			map.put("name", br.getName());
			map.put("englishName", br.getEnglishName());
			map.put("brandFeature", br.getBrandFeature());
			map.put("address", br.getAddress());
			map.put("detail", br.getDetail());
			map.put("sequence", br.getSequence());
			map.put("brandCategoryId", br.getBrandCategoryId());
			map.put("logoSavedPath", br.getLogoSavedPath());
			map.put("logoAbsolutePath", br.getLogoAbsolutePath());
			okDataList.add(map);
		}
		return okDataList;
	}
}
