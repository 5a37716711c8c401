package com.fenbetec.widget;

/**
 * Hears the start and the end of a drag of a WheelView.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
