/*
 * Orders BrandRemark objects descending by their PinyinUtils.getPingYin strings, the reverse of
 * PinyinComparator.
 */
package cn.raltenor.dbshopping.util;

import cn.raltenor.dbshopping.bean.BrandRemark;

import java.util.Comparator;

public class PinyinComparatorDesc implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		String py1 = PinyinUtils.getPingYin(((BrandRemark) o1).getPy());
		String py2 = PinyinUtils.getPingYin(((BrandRemark) o2).getPy());
		// Swapping the operands reverses ascending order without negating the result.
		return py2.compareTo(py1);
	}


}
