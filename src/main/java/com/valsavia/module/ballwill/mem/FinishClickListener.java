/*
 * Closes the BallWillCard it was created with when its view is clicked.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BallWillCard card;

	FinishClickListener(BallWillCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.finish();
	}

}
