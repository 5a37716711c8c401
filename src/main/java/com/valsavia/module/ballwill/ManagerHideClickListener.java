/*
 * Hides the manager screen's teachImage overlay on click using GONE, so it takes no layout space.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 隐藏透明图片
 */
class ManagerHideClickListener implements View.OnClickListener {
    private final BallWillManagerActivity activity;

    ManagerHideClickListener(BallWillManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.teachImage.setVisibility(View.GONE);
    }
}
