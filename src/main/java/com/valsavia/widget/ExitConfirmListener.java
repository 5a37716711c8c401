/*
 * Dialog button handler that asks the activity to confirm the exit and then dismisses the dialog.
 */
package com.valsavia.widget;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ExitConfirmListener implements DialogInterface.OnClickListener{
	final ViewPagerExampleActivity activity;
	
	ExitConfirmListener(ViewPagerExampleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When the debouncer flags a repeat click, neither confirmExit nor dismiss runs for that
		// click.
		if(ClickDebouncer.isRepeatClick(-1)) {
			return;
		}
		activity.confirmExit();
		dialog.dismiss();
	}
}
