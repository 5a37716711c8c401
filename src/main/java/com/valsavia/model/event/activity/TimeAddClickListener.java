/*
 * Confirms a time slot picked in the activity's time dialog. It appends a ZTimeBean to
 * eventDetail.timeitems, built from the selected date, 0 as the second argument, and the from and
 * to times. The list is created on first use, then the rows are redrawn and the dialog is closed.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.model.event.result.ZTimeBean;

import java.util.ArrayList;

class TimeAddClickListener implements View.OnClickListener {

	final EventCreateActivity activity;

	TimeAddClickListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.eventDetail.timeitems == null) {
			activity.eventDetail.timeitems = new ArrayList<>();
		}
		activity.eventDetail.timeitems.add(new ZTimeBean(activity.timeDialog.getSelectedDate(), 
				0, activity.timeDialog.getTimeFrom(), activity.timeDialog.getTimeTo()));
		activity.showTimeList(activity.eventDetail.timeitems);
		activity.timeDialog.dismiss();
	}
}
