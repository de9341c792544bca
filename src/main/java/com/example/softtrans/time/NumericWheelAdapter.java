package com.example.softtrans.time;

/**
 * 数字滚轮：从 minValue 到 maxValue，两位补零
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.format("%02d", minValue + index) : null;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(String.valueOf(maxValue).length(), 2);
	}
}
