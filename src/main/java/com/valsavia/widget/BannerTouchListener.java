/*
 * Pauses the banner's auto scroll while a finger is down on the pager and resumes it when the
 * finger lifts.
 */
package com.valsavia.widget;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    
	final CollectHandler banner;

	BannerTouchListener(CollectHandler collectHandler) {
		banner = collectHandler;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	banner.autoScroller.pause();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	banner.autoScroller.resume();
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}
