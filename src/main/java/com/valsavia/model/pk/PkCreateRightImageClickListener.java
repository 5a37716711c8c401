/*
 * Right image tap: marks the right side as pending, then starts ShowImageActivity with extra sum
 * set to 1.
 */
package com.valsavia.model.pk;

import android.content.Intent;
import android.view.View;

import com.valsavia.widget.ShowImageActivity;

class PkCreateRightImageClickListener implements View.OnClickListener {
	final PkCreateActivity activity;

	PkCreateRightImageClickListener(PkCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.pendingImageSide = "right";
		Intent intent = new Intent(activity, ShowImageActivity.class);
		intent.putExtra("sum", 1);
		// The left image listener uses the same request code 2, so pendingImageSide is the only
		// value that differs between the two launches.
		activity.startActivityForResult(intent, 2);
	}
}
