/*
 * Starts a location refresh when the refresh icon is tapped: shows a looping loading animation and
 * progress text, requests a location from AppContext, and hands the icon to the view so
 * RefreshLocationCallback can restore it later.
 */
package com.valsavia.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

class RefreshLocationClickListener implements View.OnClickListener {

    final RefreshLocationView locationView;
    private final View iconView;

    RefreshLocationClickListener(RefreshLocationView locationView,
                                 View iconView) {
        this.locationView = locationView;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(iconView.getId()))
            return;
        BaseActivity.refreshLocation = locationView;
        v.setBackgroundResource(R.anim.progress_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) v
                .getBackground();
        animationDrawable.setOneShot(false);
        // Stopping a running animation before start() restarts it from the first frame on every
        // tap; setOneShot(false) keeps it looping until the callback clears it.
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        animationDrawable.start();
        ((TextView) locationView.findViewWithTag("textview"))
                .setText("正在获取定位...");
        AppContext.getInstance().requestLocation();
        locationView.setRefreshCallBack(iconView);
    }
}
