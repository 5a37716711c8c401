/*
 * Dialog button listener that dismisses the dialog unless ClickDebouncer.isRepeatClick(-2) reports
 * a repeat. It takes no other action.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DynamicPkListDialogCancel implements DialogInterface.OnClickListener {

	final DynamicPkListActivity activity;

	DynamicPkListDialogCancel(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(-2))
		{
			dialog.dismiss();
		}
	}
}
