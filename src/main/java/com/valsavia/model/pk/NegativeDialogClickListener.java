/*
 * Negative dialog button that closes the dialog unless the tap repeats too quickly.
 */
package com.valsavia.model.pk;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

	class NegativeDialogClickListener implements DialogInterface.OnClickListener {
		final PkDetailsActivity activity;

		NegativeDialogClickListener(PkDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 防止连续快速点击
			if (ClickDebouncer.isRepeatClick(-2)) {
				// The debounce key is the fixed value -2, because a dialog callback gets no view
				// id to use.
				return;
			}
			dialog.dismiss();
		}
	}
