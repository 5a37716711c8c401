/*
 * Second click handler for the collect action on CoachDetailsNewActivity. When
 * StringUtils.needLogin reports true for the activity's mApplication, it stores
 * CoachDetailsNewActivity in AppContext.activityClass and opens login; otherwise it calls
 * toggleCollect.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 收藏点击(第二处).
 */
class CoachDetailsVenueClickListener2 implements View.OnClickListener {

    final CoachDetailsNewActivity activity;

    CoachDetailsVenueClickListener2(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.needLogin(activity.mApplication)) {
            // Same flow as CoachDetailsVenueClickListener.
            AppContext.activityClass = CoachDetailsNewActivity.class;
            ActivityLauncher.openLogin((Context) activity);
        } else {
            activity.toggleCollect();
        }
    }
}
