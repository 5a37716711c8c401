/*
 * Confirm button of the settle dialog: it starts the settlement request, then dismisses the
 * fragment's dialog.
 */
package com.valsavia.model.event.addmember;

import android.view.View;

	class SettleConfirmListener implements View.OnClickListener {
		final EventChargeFragment fragment;
		
		SettleConfirmListener(EventChargeFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onClick(View v) {
			fragment.submitSettle();
			fragment.settleDialog.dismiss();
		}
	};
