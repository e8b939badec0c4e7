/*
 * Converts text to pinyin with pinyin4j. Each character in U+4E00–U+9FA5 becomes its first listed
 * reading, with no tone mark and ü written as v. Every other character is copied as it is.
 * getAlpha and getPingYin differ only in letter case.
 */
package cn.raltenor.dbshopping.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具（pinyin4j）。汉字取第一个读音、不带声调；其余字符原样保留。
 */
public class PinyinUtils {

	/**
	 * 排序用的字母串：汉字转成大写全拼，其余字符转大写后保留。
	 * 例："李宁" → "LINING"，"Nike" → "NIKE"；null 返回 ""。
	 * @param chines 名称
	 * @return 大写的字母串
	 */
	public static String getAlpha(String chines) {
		// The extra toUpperCase also raises Latin letters, which toPinyin copies unchanged, so
		// "Nike" becomes "NIKE".
		return toPinyin(chines, HanyuPinyinCaseType.UPPERCASE).toUpperCase();
	}

	/**
	 * 汉字转成小写全拼，其余字符（字母、数字、符号）原样返回，已是拉丁字母的字符串不变。
	 * null 返回 ""。
	 * @param inputString 字符串
	 * @return 拼音
	 */
	public static String getPingYin(String inputString) {
		return toPinyin(inputString, HanyuPinyinCaseType.LOWERCASE);
	}

	private static String toPinyin(String input, HanyuPinyinCaseType caseType) {
		if (input == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(caseType);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder output = new StringBuilder();
		// Leading and trailing whitespace is dropped first, so " 李 " gives "li" and not " li ".
		for (char c : input.trim().toCharArray()) {
			String[] pinyins = null;
			// 只有汉字才查拼音表，其余字符直接保留
			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
				try {
					pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}
			// A null or empty result falls back to the character itself. This covers a character
			// with no reading and a format exception.
			if (pinyins != null && pinyins.length > 0) {
				// 多音字取第一个读音
				output.append(pinyins[0]);
			} else {
				output.append(c);
			}
		}
		return output.toString();
	}
}
