package cn.raltenor.dbshopping.adapter;

import cn.raltenor.dbshopping.interfaces.WheelAdapter;

/**
 * 数字的wheel适配器：依次为 minValue 到 maxValue 的整数。
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;// 格式，如 "%02d"；null 时直接输出数字

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		int maxLen = Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
		return maxLen;
	}
}
