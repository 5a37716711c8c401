/*
 * Copies the time popup's getTimeText into the given TextView, tells the order activity through
 * onTimeSelected, then dismisses the popup.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.TextView;

class DefaultTimeClickListener implements View.OnClickListener {
	
	final VenueOrderFirstActivity activity;
	private final TextView textView;
	
	DefaultTimeClickListener(VenueOrderFirstActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		textView.setText(activity.timePopup.getTimeText());
		activity.onTimeSelected();
		// popupwindow消失
        activity.timePopup.dismiss();
	}
}
