/*
 * Checks Sort.getOrderdBlandList on brand maps keyed "id" and "name". Chinese names order by
 * pinyin, Latin names fall among them by their first letters regardless of case, and the flag
 * chooses ascending or descending order.
 */
package cn.raltenor.dbshopping.widget;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class SortTest {

	private static List<String> names(List<HashMap<String, Object>> brands) {
		List<String> out = new ArrayList<String>();
		for (HashMap<String, Object> brand : brands) {
			out.add((String) brand.get("name"));
		}
		return out;
	}

	@Test
	public void brandsSortByPinyinWithLatinNamesAmongThemInBothDirections() {
		List<HashMap<String, Object>> brands = new ArrayList<HashMap<String, Object>>();
		// The empty name appears in neither expected list, so the sort is expected to drop it.
		for (String name : new String[] {"李宁", "Zara", "安踏", "adidas", "百丽", ""}) {
			HashMap<String, Object> brand = new HashMap<String, Object>();
			brand.put("id", name);
			brand.put("name", name);
			brands.add(brand);
		}
		// In pinyin, 安踏 is anta, 百丽 is baili and 李宁 is lining. So adidas < anta (d < n) < baili <
		// lining < Zara, with case ignored.
		assertEquals(Arrays.asList("adidas", "安踏", "百丽", "李宁", "Zara"), names(Sort.getOrderdBlandList(brands, true)));
		assertEquals(Arrays.asList("Zara", "李宁", "百丽", "安踏", "adidas"), names(Sort.getOrderdBlandList(brands, false)));
	}
}
