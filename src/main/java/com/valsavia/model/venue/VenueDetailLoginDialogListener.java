/*
 * Dialog button handler on the venue detail screen: opens the bind-phone screen with an empty
 * Bundle, then dismisses the dialog.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class VenueDetailLoginDialogListener implements DialogInterface.OnClickListener {
	
	final VenueDetailActivity activity;
	
	VenueDetailLoginDialogListener(VenueDetailActivity activity) {
		this.activity = activity;
	}



	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// The fixed key -1 is passed in place of a view id; VenueTrainLoginDialogListener passes
		// the same key to ClickDebouncer.
		if(ClickDebouncer.isRepeatClick(-1))
		{
			return;
		}
		Bundle mBundle=new Bundle();
		ActivityLauncher.openBindPhone(activity, mBundle);
		dialog.dismiss();
	}

}
