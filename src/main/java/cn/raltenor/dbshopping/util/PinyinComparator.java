/*
 * Orders BrandRemark objects ascending by the string PinyinUtils.getPingYin builds from each getPy
 * value.
 */
package cn.raltenor.dbshopping.util;

import cn.raltenor.dbshopping.bean.BrandRemark;

import java.util.Comparator;

public class PinyinComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		String py1 = PinyinUtils.getPingYin(((BrandRemark) o1).getPy());
		String py2 = PinyinUtils.getPingYin(((BrandRemark) o2).getPy());
		// A negative result places o1 first; any other type throws ClassCastException.
		return py1.compareTo(py2);
	}


}
