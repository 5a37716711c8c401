/*
 * Closes the details screen with RESULT_OK and an Intent that carries the current praise count,
 * the comment count and the own-praise flag back to the screen that opened it.
 */
package com.valsavia.model.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DynamicDetailsFinishClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    DynamicDetailsFinishClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // If details has not been loaded, both praise fields fall back to empty strings. backQty
        // is read from the activity in every case.
        bundle.putString("ipraiseqty", activity.details != null ? activity.details.getIpraiseqty() : "");
        bundle.putString("ibackqty", activity.backQty());
        bundle.putString("ismypraise", activity.details != null ? activity.details.getIspraise() : "");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
