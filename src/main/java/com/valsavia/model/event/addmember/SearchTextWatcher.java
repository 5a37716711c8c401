package com.valsavia.model.event.addmember;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * When the search text is cleared, leaves search mode and shows the member list again.
 */
class SearchTextWatcher implements TextWatcher {
	final BallwillMemberFragment fragment;

	SearchTextWatcher(BallwillMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() == 0) {
			fragment.searchKeyword = "";
			fragment.listView.setAdapter(fragment.memberAdapter);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
