/*
 * Back button on the details screen: returns the praise count, the comment count and the
 * own-praise flag to the caller with RESULT_OK, then closes.
 */
package com.valsavia.model.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
	 * 结束当前页面
	 */
	class PkDetailsFinishClickListener implements View.OnClickListener {
		final PkDetailsActivity activity;

		PkDetailsFinishClickListener(PkDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			// Before details has loaded, both praise fields are sent as empty strings.
			b.putString("ipraiseqty", activity.details != null ? activity.details.getIpraiseqty() : "");
			b.putString("ibackqty", activity.backQty());
			b.putString("ismypraise", activity.details != null ? activity.details.getIspraise() : "");
			Intent intent = new Intent();
			intent.putExtras(b);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
