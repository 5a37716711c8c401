/*
 * Opens the ball-friends screen for the club on the detail page, passing the club id and an action
 * flag in a Bundle. Repeat clicks on the same view id are ignored.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * ballwill控件监听器
 */
class ClubOpenClickListener implements View.OnClickListener {
    private final BallWillDetailActivity activity;

    ClubOpenClickListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (ClickDebouncer.isRepeatClick(arg0.getId())) {
            return;
        }

        Bundle bundle = new Bundle();
        // detailResult must already be loaded, because its iclubid is read at click time.
        bundle.putString("Data1", activity.detailResult.iclubid);// 点击进去需要传递的参数(参数1：iclubid)
        // "Action" is always 1 from this listener.
        bundle.putInt("Action", 1);// 点击进去需要传递的参数
        ActivityLauncher.openBallFriends((Context) activity, bundle);
    }
}
