/*
 * Requests a new layout of the given page indicator when run; PageIndicator posts it through
 * AndroidUtils.runOnUiThread.
 */
package com.valsavia.widget;

class IndicatorLayoutRunnable implements Runnable {
	final PageIndicator indicator;

	IndicatorLayoutRunnable(PageIndicator pageIndicator) {
		indicator = pageIndicator;
	}

	@Override
    public void run() {
    	indicator.requestLayout();
    }
}
