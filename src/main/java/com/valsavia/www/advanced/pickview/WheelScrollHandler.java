/*
 * Runs the scroller animation for a WheelView one step per message. Each step advances the
 * scroller, scrolls the wheel by the change since lastScrollY, and sends the same message again
 * until the scroller finishes. Once it finishes, message 0 justifies the wheel and any other what
 * value ends scrolling.
 */
package com.valsavia.www.advanced.pickview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;
	
	WheelScrollHandler(WheelView view) {
		this.wheelView = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currentY = wheelView.scroller.getCurrY();
		int delta = wheelView.lastScrollY - currentY;
		wheelView.lastScrollY = currentY;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currentY - wheelView.scroller.getFinalY()) < 1) {
			currentY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}	
}
