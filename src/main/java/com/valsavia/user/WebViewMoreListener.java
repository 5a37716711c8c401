/*
 * More button handler that calls initPop on the web view activity and ignores repeated clicks on
 * the same view.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class WebViewMoreListener implements View.OnClickListener {
    final ValsaviaWebViewActivity activity;

    WebViewMoreListener(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.initPop();
        }
    }
}
