/*
 * Tapping this view calls the details activity's sharePk and does nothing else.
 */
package com.valsavia.model.pk;

import android.view.View;

	class PkDetailsRefreshClickListener implements View.OnClickListener {
		final PkDetailsActivity activity;

		PkDetailsRefreshClickListener(PkDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.sharePk();
		}
	}
