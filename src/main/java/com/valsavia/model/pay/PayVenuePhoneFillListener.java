/*
 * Copies inputDialog's text into remarkText without any check and closes the dialog.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayVenuePhoneFillListener implements View.OnClickListener {
    final PayVenueActivity activity;

    PayVenuePhoneFillListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remarkText.setText(activity.inputDialog.getContent());
        activity.inputDialog.dismiss();
    }
}
