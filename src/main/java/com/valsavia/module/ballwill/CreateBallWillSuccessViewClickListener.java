/*
 * Opens the new club's detail screen, passing its id as the club id, then closes the success
 * screen; repeat clicks on the same view id are dropped.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class CreateBallWillSuccessViewClickListener implements View.OnClickListener {
	final CreateBallWillSuccessAct owner;
	CreateBallWillSuccessViewClickListener(CreateBallWillSuccessAct owner) {
		this.owner=owner;
	}
	@Override public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) return;
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", owner.ballId);
		ActivityLauncher.openBallWillDetail(owner, bundle);
		owner.finish();
	}
}
