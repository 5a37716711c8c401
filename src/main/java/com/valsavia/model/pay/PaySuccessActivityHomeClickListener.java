/*
 * On click, finishes PaySuccessActivity and then, if validateShown is set, starts HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP to clear the activities above an existing home instance. Unlike the
 * back listener, finish runs before the start.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.view.View;

import com.valsavia.home.HomeActivity;

class PaySuccessActivityHomeClickListener implements View.OnClickListener {

    PaySuccessActivityHomeClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        if (activity.validateShown) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    private final PaySuccessActivity activity;

}
