/*
 * Finishes MyBallActivity when the back control is clicked.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class MyBallBackClickListener implements View.OnClickListener {
	final MyBallActivity owner;
	MyBallBackClickListener(MyBallActivity owner) { this.owner=owner; }
	@Override public void onClick(View v) { owner.finish(); }
}
