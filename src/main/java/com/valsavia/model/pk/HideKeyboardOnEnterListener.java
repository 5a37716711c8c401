/*
 * Key listener for the details screen that consumes Enter and hides the soft keyboard if the input
 * method is active.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
	 * 按回车键收起键盘
	 */
	class HideKeyboardOnEnterListener implements View.OnKeyListener {
		final PkDetailsActivity activity;

		HideKeyboardOnEnterListener(PkDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isHandled = false;
			// Only key-down is handled, so the key-up of Enter still returns false.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// Enter is consumed even when no keyboard was showing, so the view's own handling
				// of that key-down is skipped.
				isHandled = true;
			}
			return isHandled;
		}
	}
