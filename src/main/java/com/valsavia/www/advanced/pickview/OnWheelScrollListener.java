package com.valsavia.www.advanced.pickview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Wheel view call the OnWheelScrollListener#onScrollingStarted
 * when scrolling started and calls the OnWheelScrollListener#onScrollingFinished
 * when scrolling has finished.
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
