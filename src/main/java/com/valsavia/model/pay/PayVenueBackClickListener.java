/*
 * Handles back on the venue pay screen: with no saved "VenueOrderNo" it just closes; otherwise it
 * asks through showCancelOrderDialog about that pending order.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayVenueBackClickListener implements View.OnClickListener {
    final PayVenueActivity activity;

    PayVenueBackClickListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String orderno = activity.mApplication.getSettings().getString(
                "VenueOrderNo", "");

        if ("".equals(orderno)) {
            activity.finish();
        } else {
            activity.showCancelOrderDialog();
        }

    }
}
