/*
 * Dialog button handler that, unless the click repeats, resets
 * VenueOrderFirstActivity.orderSubmitted and closes both the pay screen and the dialog.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;

import com.valsavia.model.venue.VenueOrderFirstActivity;
import com.valsavia.www.server.click.ClickDebouncer;

class PayVenueLeaveListener implements DialogInterface.OnClickListener {
    final PayVenueActivity activity;

    PayVenueLeaveListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-2)) {
            // Undoes the true that PayVenueOrderHandler sets after a successful submit.
            VenueOrderFirstActivity.orderSubmitted = false;
            activity.finish();
            dialog.dismiss();
        }
    }
}
