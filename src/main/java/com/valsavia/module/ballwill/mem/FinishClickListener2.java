/*
 * Back button. In pick mode (action 1) it sets RESULT_OK with no data before closing, so the
 * caller gets OK but no "Bean" extra; otherwise it just finishes.
 */
package com.valsavia.module.ballwill.mem;

import android.app.Activity;
import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final BallMementsAct activity;

    FinishClickListener2(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.action == 1) {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.finish();
    }
}
