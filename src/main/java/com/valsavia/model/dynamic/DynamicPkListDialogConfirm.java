/*
 * Dialog button listener that calls the activity's onConfirm and then dismisses the dialog, unless
 * ClickDebouncer.isRepeatClick(-1) reports a repeat.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DynamicPkListDialogConfirm implements DialogInterface.OnClickListener {

	final DynamicPkListActivity activity;

	DynamicPkListDialogConfirm(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When isRepeatClick returns true, neither onConfirm nor dismiss runs.
		if (!ClickDebouncer.isRepeatClick(-1))
		{
			this.activity.onConfirm();
			dialog.dismiss();
		}
	}
}
