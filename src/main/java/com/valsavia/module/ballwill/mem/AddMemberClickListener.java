/*
 * Click handler on the member screen that opens the ball friends screen through ActivityLauncher.
 * The bundle carries "Action" set to 1 and the activity's ballId under "Data1".
 */
package com.valsavia.module.ballwill.mem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class AddMemberClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    AddMemberClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        // ClickDebouncer is keyed by view id, so a quick second tap on this button does nothing.
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            Bundle bundle = new Bundle();
            bundle.putInt("Action", 1);
            bundle.putString("Data1", this.activity.ballId);
            ActivityLauncher.openBallFriends((Context) this.activity, bundle);
        }
    }
}
