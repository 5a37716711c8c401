/*
 * Dialog button handler that, unless the click repeats, dismisses the dialog and opens the home
 * screen; it does not finish PayVenueActivity itself.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class PayVenueLoginPromptListener implements DialogInterface.OnClickListener {
    final PayVenueActivity activity;

    PayVenueLoginPromptListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
            ActivityLauncher.openHome((Context) activity);
        }
    }
}
