/*
 * Fades in the header's background bar as the card scrolls. On API 11 and later, the bar's alpha
 * follows the vertical offset t until t reaches the height of the head layout, and from then on
 * the bar stays opaque.
 */
package com.valsavia.module.ballwill.mem;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.valsavia.widget.ScrollChangeView;
import com.valsavia.www.R;

class HeaderScrollListener implements ScrollChangeView.OnScrollChangeListener {
    final BallWillCardActivity activity;

    HeaderScrollListener(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public void onScrollChanged(ScrollChangeView v, int l, int t, int oldl,
                  int oldt) {
        // setAlpha needs API 11, so older devices skip the fade entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RelativeLayout head = (RelativeLayout) activity.findViewById(R.id.rl_head_ballwill_card);
            // If the head has a height of 0, t < h is false for any t of 0 or more, so the bar is
            // set fully opaque.
            int h = head.getHeight();

            View bar = activity.findViewById(R.id.bg_bar_alpha);
            if (t < h) {
                bar.setBackgroundColor(activity.getResources().getColor(R.color.home_color));
                // For t below h, 1 - |t - h| / h equals t / h. For example, h = 200 and t = 50
                // gives an alpha of 0.25, and t = 0 gives 0.
                bar.setAlpha(1 - Math.abs((float) (t - h) / h));
            } else {
                bar.setBackgroundColor(activity.getResources().getColor(R.color.home_color));
                bar.setAlpha(1f);
            }
        }
    }
}
