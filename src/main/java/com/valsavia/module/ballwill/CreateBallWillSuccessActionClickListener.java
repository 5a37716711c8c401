/*
 * Starts sharing the newly created club from the success screen, dropping repeat clicks on the
 * same view id.
 */
package com.valsavia.module.ballwill;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class CreateBallWillSuccessActionClickListener implements View.OnClickListener {
	final CreateBallWillSuccessAct owner;
	CreateBallWillSuccessActionClickListener(CreateBallWillSuccessAct owner) {
		this.owner=owner;
	}
	@Override public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) return;
		owner.shareBall();
	}
}
