/*
 * Dismisses the dialog unless ClickDebouncer reports a repeat. The debounce key is always the
 * negative-button constant, whichever button fired.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DetailDialogDismissListener implements DialogInterface.OnClickListener{
	final VenueDetailActivity activity;
	
	DetailDialogDismissListener(VenueDetailActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE))
			return;
		
		dialog.dismiss();
	}
}
