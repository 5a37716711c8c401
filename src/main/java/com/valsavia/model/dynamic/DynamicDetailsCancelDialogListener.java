/*
 * Dialog button handler that only dismisses the dialog. If ClickDebouncer reports the tap as a
 * repeat for -2, it returns without doing anything and the dialog stays open.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DynamicDetailsCancelDialogListener implements DialogInterface.OnClickListener {
	final DynamicDetailsActivity activity;
	
	DynamicDetailsCancelDialogListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-2))
			return;
		dialog.dismiss();
	}
}
