/*
 * Turns touch gestures into wheel motion by writing directly into the WheelView's scroller,
 * offsets and message queue. A drag scrolls by the inverted vertical distance. A fling starts the
 * scroller from the wheel's absolute pixel position and calls setNextMessage(0); in
 * WheelScrollHandler, message 0 ends in justify once the scroller finishes.
 */
package com.valsavia.www.advanced.pickview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;
	
	WheelGestureListener(WheelView view) {
		super();
		this.wheelView = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		boolean down = false;
		// The down event is claimed only while a scroll is running, which stops the animation and
		// its pending messages.
		if (wheelView.scrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			down = true;
		}
		return down;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		wheelView.startScrolling();
		wheelView.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		int maxY = wheelView.cyclic ? Integer.MAX_VALUE : wheelView.adapter
				.getItemsCount() * wheelView.getItemHeight();
		// A cyclic wheel may fling across the full int range in both directions, while a
		// non-cyclic one stays between 0 and its total item height.
		int minY = wheelView.cyclic ? -maxY : 0;
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheelView.setNextMessage(0);
		return true;
	}
}
