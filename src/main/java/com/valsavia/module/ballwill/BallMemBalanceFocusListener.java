/*
 * On any focus change, gained or lost, left-aligns the search field and clears its hint; nothing
 * here restores either.
 */
package com.valsavia.module.ballwill;

import android.view.Gravity;
import android.view.View;

class BallMemBalanceFocusListener implements View.OnFocusChangeListener {
	final BallMemBalanceAct owner;
	BallMemBalanceFocusListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onFocusChange(View v, boolean hasFocus) {
		owner.searchEdit.setGravity(Gravity.LEFT);
		owner.searchEdit.setHint("");
	}
}
