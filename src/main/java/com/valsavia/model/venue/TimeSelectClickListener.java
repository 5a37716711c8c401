/*
 * Sets the TextView to the popup's hour text followed by ":30" or ":00", then notifies the
 * activity and closes the popup.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.TextView;

class TimeSelectClickListener implements View.OnClickListener {
	
	final VenueOrderFirstActivity activity;
	private final TextView textView;
	
	TimeSelectClickListener(VenueOrderFirstActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		String time = activity.timePopup.getHourText();
		String SelectTime = activity.selectTimeView.getText().toString();
		
		
		// Example: hour text H with a resolveTime result ending in "30" gives H:30; any other
		// ending gives H:00.
		String mins = activity.resolveTime(SelectTime, "10:00");
		
		textView.setText(new StringBuffer().append(time).append(mins.endsWith("30") ? ":30" : ":00").toString());
	
		activity.onTimeSelected();
		
		// popupwindow消失
        activity.timePopup.dismiss();
	}

}
