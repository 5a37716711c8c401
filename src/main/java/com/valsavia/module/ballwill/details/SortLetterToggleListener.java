/*
 * Switches between the grouped and flat member lists, with the sort label's text recording the
 * mode. When the label holds the text that filterMembers treats as flat mode, the label changes
 * and the grouped list and letter index show. Otherwise the label is set to that text and the flat
 * list shows. Only visibility changes here; the flat list keeps whatever applyFilter last built.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;

class SortLetterToggleListener implements View.OnClickListener {
	
	final BallWillMemberFragment fragment;

	SortLetterToggleListener(BallWillMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if ("首字母排序".equals(fragment.sortLetterView.getText().toString())) {
			fragment.sortLetterView.setText("余额排序");
			fragment.groupListView.setVisibility(View.VISIBLE);
			fragment.letterView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
			fragment.sortArrowView.setVisibility(View.GONE);
		} else {
			fragment.sortLetterView.setText("首字母排序");
			fragment.groupListView.setVisibility(View.GONE);
			fragment.letterView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.sortArrowView.setVisibility(View.VISIBLE);
		}
	}

}
