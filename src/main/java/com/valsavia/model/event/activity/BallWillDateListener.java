/*
 * When a date is picked in a CalendarDialog, the listener formats it with StringUtils.formatDate
 * and stores it as the activity's currentDate. It then asks the activity to request events, with
 * reload set to false.
 */
package com.valsavia.model.event.activity;

import java.util.Date;

import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CalendarDialog;

class BallWillDateListener implements CalendarDialog.DateSelectListener {

	final EventBallWillListActivity activity;

	BallWillDateListener(EventBallWillListActivity eventballwilllistactivity) {
		this.activity = eventballwilllistactivity;
	}

	@Override
	public void onDateSelected(Date date) {
		String dateStr = StringUtils.formatDate(date);
		activity.currentDate = dateStr;
		activity.requestEvents(false);
	}
}
