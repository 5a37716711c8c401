/*
 * Opens a TimePickerPopup for the create screen and sends its chosen value into the time field
 * through TimePopupDismissListener.
 */
package com.valsavia.model.pk;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class CreateTimePickerClickListener implements View.OnClickListener {
	final PkCreateActivity activity;

	CreateTimePickerClickListener(PkCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 防止连续快速点击
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		// Each accepted click builds a new popup rather than reusing one.
		TimePickerPopup popup = new TimePickerPopup(activity);
		popup.show(new TimePopupDismissListener(this, popup));
	}
}
