/*
 * Handles the hour picker's confirm button by writing the picker's chosen range into the TextView
 * it was given.
 */
package com.valsavia.model.other;

import android.content.DialogInterface;
import android.widget.TextView;

import com.valsavia.www.advanced.pickview.HourRangePicker;

class PickerDoneListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;
	private final TextView hourText;
	private final HourRangePicker pvTime;

	PickerDoneListener(SearchActivity activity, TextView hourText, HourRangePicker pvTime) {
		this.activity = activity;
		this.hourText = hourText;
		this.pvTime = pvTime;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// SearchActivity later splits this text on '-' and cuts each half before 时, so the range
		// text must keep that shape.
		hourText.setText(pvTime.getTimeRange());
	}
}
