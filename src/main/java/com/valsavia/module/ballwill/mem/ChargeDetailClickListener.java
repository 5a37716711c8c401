/*
 * Opens the charge edit screen and passes it a Bundle under the key "charge". The Bundle holds the
 * activity's current detailResult, serialized to JSON by fastjson. The launch goes through
 * ActivityLauncher with request code 1020.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.utils.ActivityLauncher;

class ChargeDetailClickListener implements View.OnClickListener {
    final BallWillMemberChargeActivity activity;

    ChargeDetailClickListener(BallWillMemberChargeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Bundle data = new Bundle();
        // The whole detail object goes through as one JSON string, so the receiving screen has to
        // parse it back itself.
        data.putString("charge", JSONObject.toJSONString(activity.detailResult));
        Intent intent = new Intent();
        intent.putExtras(data);
        ActivityLauncher.openBallWillEditCharge(activity, data, 1020);
    }
}
