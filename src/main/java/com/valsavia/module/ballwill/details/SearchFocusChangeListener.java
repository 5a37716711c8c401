/*
 * On any focus change, gained or lost, the search field is left-aligned and its hint cleared, so
 * the hint does not return after focus leaves.
 */
package com.valsavia.module.ballwill.details;

import android.view.Gravity;
import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
	
	final BallWillMemberFragment fragment;
	
	SearchFocusChangeListener(BallWillMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 更改显示位置
		fragment.searchEdit.setGravity(Gravity.LEFT);
		fragment.searchEdit.setHint("");
	}

}
