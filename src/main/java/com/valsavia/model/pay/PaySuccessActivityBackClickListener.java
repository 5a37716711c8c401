/*
 * On back click, when validateShown is set, starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * which clears the activities above an existing home instance. PaySuccessActivity then finishes in
 * every case.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.view.View;

import com.valsavia.home.HomeActivity;

class PaySuccessActivityBackClickListener implements View.OnClickListener {

    PaySuccessActivityBackClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateShown) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private final PaySuccessActivity activity;

}
