/*
 * Opens a venue's detail screen from the ball-will detail page. It writes the venue id and name
 * into the app prefs and then chooses the booking screen by the bean's bnewbook flag. Repeat
 * clicks on the same view id are ignored.
 */
package com.valsavia.module.ballwill;

import android.view.View;

import com.valsavia.module.ballwill.result.BallWillVenueSelectBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * ballwill控件监听器
 */
class VenueItemClickListener implements View.OnClickListener {
    private final BallWillDetailActivity activity;
    private final BallWillVenueSelectBean bean;

    VenueItemClickListener(BallWillDetailActivity activity, BallWillVenueSelectBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        // All four prefs are written before openVenueDetail is called, and ORDER_sportType is
        // reset each time.
        activity.mApplication.getPrefs().put("VenueId", bean.getIvenuesid());
        activity.mApplication.getPrefs().put("VenueName", bean.getSvenuesname());
        activity.mApplication.getPrefs().put("ORDER_sportType", "");
        activity.mApplication.getPrefs().put("ORDER_name", bean.getSvenuesname());

        // 新的预订界面
        if ("1".equals(bean.getBnewbook())) {
            // Only a bnewbook of exactly "1" passes "1"; any other value, including null, passes
            // "0".
            ActivityLauncher.openVenueDetail(activity, "1");
        } else {
            // 老的预订界面
            ActivityLauncher.openVenueDetail(activity, "0");
        }
    }
}
