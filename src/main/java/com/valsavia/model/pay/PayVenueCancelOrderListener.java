/*
 * Dialog button handler that, unless the click repeats, closes the order saved under
 * "VenueOrderNo", then finishes the activity and dismisses the dialog.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class PayVenueCancelOrderListener implements DialogInterface.OnClickListener {
    final PayVenueActivity activity;

    PayVenueCancelOrderListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Key -1 is the same debounce key PayVenueExitListener uses.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            String orderno = activity.mApplication.getSettings().getString(
                    "VenueOrderNo", "");

            activity.closeVenueOrder(orderno);
            activity.finish();
            dialog.dismiss();
        }
    }
}
