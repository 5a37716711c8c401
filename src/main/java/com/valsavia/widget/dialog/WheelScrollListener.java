/*
 * Tracks scrolling of TimeSelectDialog's wheels. It sets scrolling while a wheel moves; when the
 * wheel stops, it copies each wheel's current item into yearIndex, monthIndex and dayIndex, with
 * updating raised during the copy.
 */
package com.valsavia.widget.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelScrollListener implements OnWheelScrollListener {
	final TimeSelectDialog dialog;

	WheelScrollListener(TimeSelectDialog timeSelectDialog) {
		dialog = timeSelectDialog;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		dialog.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		dialog.scrolling = false;
		dialog.updating = true;
		dialog.yearIndex = dialog.yearWheel.getCurrentItem();
		dialog.monthIndex = dialog.monthWheel.getCurrentItem();
		dialog.dayIndex = dialog.dayWheel.getCurrentItem();
		dialog.updating = false;
	}
}
