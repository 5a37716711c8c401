/*
 * Dismisses the message delete dialog on its negative button. A repeat click that ClickDebouncer
 * reports for that button is ignored.
 */
package com.valsavia.banner;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class NewsCancelListener implements DialogInterface.OnClickListener {

	final NewsFragment fragment;

	NewsCancelListener(NewsFragment newsFragment) {
		fragment = newsFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			return;
		}
		dialog.dismiss();
	}
}
