/*
 * Delayed task posted by VenueOrderFirstTimeCheckedListener; it records its button as the
 * activity's lastCheckedButton.
 */
package com.valsavia.model.venue;

import android.widget.RadioButton;

class VenueOrderFirstSelectRunnable implements Runnable {
	
	final VenueOrderFirstTimeCheckedListener listener;
	private final RadioButton btn;
	
	VenueOrderFirstSelectRunnable(VenueOrderFirstTimeCheckedListener listener, RadioButton btn) {
		this.listener = listener;
		this.btn	= btn;
	}
	

	@Override
	public void run() {
		listener.activity.lastCheckedButton = btn;
	}

}
