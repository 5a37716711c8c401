/*
 * Receives the located address and restores the refresh icon that RefreshLocationClickListener set
 * animating.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.ResultCallback;

class RefreshLocationCallback implements ResultCallback {

    final RefreshLocationView locationView;
    private final View iconView;

    RefreshLocationCallback(RefreshLocationView locationView, View iconView) {
        this.locationView = locationView;
        this.iconView = iconView;
    }

    @Override
    public void onResult(String result) {
        ((TextView) locationView.findViewWithTag("textview")).setText("当前位置:"
                + result);
        // Clearing the animation and putting back the static drawable ends the loading indicator;
        // the text view is found by its "textview" tag.
        iconView.clearAnimation();
        iconView.setBackgroundResource(R.drawable.img_refresh);
    }
}
