/*
 * Fades the bg_bar_alpha bar in as the scroll view moves past the rl_head_ballwill header. Each
 * scroll event reads the header's current height, sets the bar's colour and, while the offset is
 * inside the header, derives the bar's opacity from how far the view has scrolled.
 */
package com.valsavia.module.ballwill;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.valsavia.widget.ScrollChangeView;
import com.valsavia.widget.ScrollChangeView.OnScrollChangeListener;
import com.valsavia.www.R;

/**
 * ballwill滚动监听器
 */
class BarAlphaScrollListener implements OnScrollChangeListener {
    private final BallWillDetailActivity activity;

    BarAlphaScrollListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    @Override
    public void onScrollChanged(ScrollChangeView view, int l, int t, int oldl, int oldt) {
        // View.setAlpha only exists from Honeycomb on, so older devices skip the effect entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final int height = ((RelativeLayout) activity.findViewById(R.id.rl_head_ballwill)).getHeight();
            View bgbar = activity.findViewById(R.id.bg_bar_alpha);
            if (t < height) {
                // 更改bgbar的透明度。
                bgbar.setBackgroundColor(activity.getResources().getColor(R.color.home_color));
                // With a header height of 200 and t = 50, alpha = |(50 - 200) / 200| = 0.75 and
                // the bar gets 0.25. The bar is transparent at the top and nearly opaque just
                // before the header's end.
                float alpha = Math.abs((t - height + 0f) / (height + 0f));
                bgbar.setAlpha(1 - alpha);
            } else {
                // Past the header only the colour is set, so the bar keeps the alpha from the last
                // in-header event.
                bgbar.setBackgroundColor(activity.getResources().getColor(R.color.home_color));
            }
        }
    }
}
