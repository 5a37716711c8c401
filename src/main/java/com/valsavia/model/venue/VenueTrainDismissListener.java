/*
 * Dialog button handler on VenueDetailsTrainActivity that only dismisses the dialog, ignoring
 * repeat clicks under the fixed debounce key -2.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class VenueTrainDismissListener implements DialogInterface.OnClickListener {
	
	final VenueDetailsTrainActivity activity;
	
	VenueTrainDismissListener(VenueDetailsTrainActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		if(ClickDebouncer.isRepeatClick(-2))
		{
			return;
		}
		dialog.dismiss();
	}

}
