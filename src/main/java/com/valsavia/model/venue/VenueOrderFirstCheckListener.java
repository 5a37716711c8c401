/*
 * Checkbox listener that recomputes the order summary through refreshOrderInfo on every change,
 * whether checked or unchecked.
 */
package com.valsavia.model.venue;

import android.widget.CompoundButton;

class VenueOrderFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final VenueOrderFirstActivity activity;
	
	VenueOrderFirstCheckListener(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		activity.refreshOrderInfo();
	}
	
}
