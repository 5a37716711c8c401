/*
 * Closes the member balance screen when the back control is clicked.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class BallMemBalanceBackListener implements View.OnClickListener {
	final BallMemBalanceAct owner;
	BallMemBalanceBackListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onClick(View v) { owner.finish(); }
}
