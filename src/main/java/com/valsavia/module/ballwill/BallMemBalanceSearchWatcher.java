/*
 * Re-filters the member list with the search field's full text after every edit; the before and
 * during callbacks do nothing.
 */
package com.valsavia.module.ballwill;

import android.text.Editable;
import android.text.TextWatcher;

class BallMemBalanceSearchWatcher implements TextWatcher {
	final BallMemBalanceAct owner;
	BallMemBalanceSearchWatcher(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override public void afterTextChanged(Editable s) {
		owner.filterMembers(s.toString());
	}
}
