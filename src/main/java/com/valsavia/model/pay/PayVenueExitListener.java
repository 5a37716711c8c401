/*
 * Dialog button handler that, unless the click repeats, opens the third venue order screen with
 * action "0" and the current order number, then dismisses the dialog and finishes the activity.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class PayVenueExitListener implements DialogInterface.OnClickListener {
    final PayVenueActivity activity;

    PayVenueExitListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-1)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "0");
            // Sends an empty order number when no order reply has been stored yet.
            bundle.putString("orderno", activity.payVenueBean == null ? "" : activity.payVenueBean.getOrderno());

            ActivityLauncher.openVenueOrderThird(activity, bundle);

            dialog.dismiss();
            activity.finish();
        }
    }
}
