package com.valsavia.model.coach;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 收藏点击.
 */
class CoachDetailsVenueClickListener implements View.OnClickListener {

    final CoachDetailsNewActivity activity;

    CoachDetailsVenueClickListener(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.needLogin(activity.mApplication)) {
            // needLogin is true while a login is needed: login, coming back here. Otherwise the
            // collect state toggles.
            AppContext.activityClass = CoachDetailsNewActivity.class;
            ActivityLauncher.openLogin((Context) activity);
        } else {
            activity.toggleCollect();
        }
    }
}
