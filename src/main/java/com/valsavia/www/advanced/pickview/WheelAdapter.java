/*
 * Wheel items by index, their count and maximum text length.
 */
package com.valsavia.www.advanced.pickview;

public interface WheelAdapter {
	String getItem(int index);
	int getItemsCount();
	int getMaximumLength();
}
