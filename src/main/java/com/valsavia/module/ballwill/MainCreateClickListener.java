/*
 * Gates entry to BallWillCreateActivity. A user who is not logged in is sent to login, a user
 * without a valid bound mobile number gets the bind-phone dialog, and only a logged-in user with a
 * valid number reaches the create screen.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 创建约球
 * 检验用户登录和用户绑定
 */
class MainCreateClickListener implements View.OnClickListener {
    private final BallWillMainActivity activity;

    MainCreateClickListener(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (StringUtils.isNotLoggedIn(activity.mApplication)) {
            // AppContext.activityClass is set to this screen before login opens, so the login flow
            // has the main ball-will screen recorded.
            AppContext.activityClass = BallWillMainActivity.class;
            ActivityLauncher.openLogin((Context) activity);
        } else if (!StringUtils.isMobileNumber(UserSession.getInstance(activity.mApplication).getFactMobile()/*正式手机号*/)) {
            activity.showBindPhoneDialog();
        } else {
            // 点击进入创建约球界面
            activity.startActivity(new Intent(activity, BallWillCreateActivity.class));
        }
    }
}
