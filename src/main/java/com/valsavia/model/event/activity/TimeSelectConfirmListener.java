/*
 * Confirms a single event time. The dialog's selected date is split on "&", the first part is
 * stored as deventsdate, and the from and to times are copied into eventDetail. The time is then
 * shown and the dialog closed.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class TimeSelectConfirmListener implements View.OnClickListener {

	final EventCreateActivity activity;

	TimeSelectConfirmListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onClick(View view) {
		String[] dateArray = activity.timeDialog.getSelectedDate().split("&");
		// With fewer than two parts, nothing is stored and the dialog stays open.
		if (dateArray.length >= 2) {
		    activity.eventDetail.deventsdate = dateArray[0];
		    activity.eventDetail.stimefrom = activity.timeDialog.getTimeFrom();
		    activity.eventDetail.stimeto = activity.timeDialog.getTimeTo();
		    // substring(5) drops the first five characters of the stored date for display; the
		    // second part and a "from-to" string are passed along with it.
		    activity.showSingleTime(activity.eventDetail.deventsdate.substring(5), dateArray[1], activity.eventDetail.stimefrom + "-" + activity.eventDetail.stimeto);
		    activity.timeDialog.dismiss();
		}
		
	}
}
