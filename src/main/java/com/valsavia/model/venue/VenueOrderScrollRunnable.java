/*
 * Scrolls the date strip of VenueOrderActivity2 horizontally to suit the chosen date index.
 */
package com.valsavia.model.venue;

import com.valsavia.www.main.BaseActivity;

class VenueOrderScrollRunnable implements Runnable {
	
	final VenueOrderActivity2 activity;
	private final int scrollX;
	private final int index;
	
	VenueOrderScrollRunnable(VenueOrderActivity2 activity, int scrollX, int index) {
		this.activity = activity;
		this.scrollX	= scrollX;
		this.index		= index;
	}


	@Override
	public void run() {
		// Worked example: with scrollX 0 and a 1080 px screen, temp is 270. Index 0 or 1 gives
		// -270, index 5 gives 270 × 6 = 1620, and indexes 2 to 4 keep 270.
		int temp = scrollX;
		if (scrollX <= 0) {
			temp = BaseActivity.screenWidth / 4;
		}
		if (index < 2) { // 整体滚动到第一个
			temp = -temp;
		} else if (index > 4) {// 整体滚动到最后一个
			temp = temp * (index + 1);
		}
		activity.dateScrollView.scrollTo(temp , 0);
	}

}
