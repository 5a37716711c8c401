/*
 * Flips the balance sort direction, using the arrow label's own text as the state, then calls
 * applyFilter with an empty filter so that every member is re-sorted, even while search text is
 * typed.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;

class SortBalanceToggleListener implements View.OnClickListener {
	
	final BallWillMemberFragment fragment;

	SortBalanceToggleListener(BallWillMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if ("从大到小".equals(fragment.sortArrowView.getText().toString())) {
			fragment.sortAscending = false;
			fragment.sortArrowView.setText("从小到大");
		} else {
			fragment.sortAscending = true;
			fragment.sortArrowView.setText("从大到小");
		}
		// 按新顺序重新排序
		fragment.applyFilter("");
	}

}
