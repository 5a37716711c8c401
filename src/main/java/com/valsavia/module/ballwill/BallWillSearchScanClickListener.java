/*
 * Opens the scanner screen for a result with request code 1001; FLAG_ACTIVITY_CLEAR_TOP brings an
 * existing scanner instance to the top instead of stacking another.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.view.View;

import com.valsavia.www.zxing.CaptureActivity;

class BallWillSearchScanClickListener implements View.OnClickListener {
	final BallWillSearchAct owner;
	BallWillSearchScanClickListener(BallWillSearchAct owner) { this.owner=owner; }
	@Override public void onClick(View v) {
		Intent intent = new Intent(owner, CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivityForResult(intent, 1001);
	}
}
