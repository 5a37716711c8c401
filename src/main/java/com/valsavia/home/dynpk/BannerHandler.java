/*
 * Runs advanceBanner on the looper thread that created the fragment for any message, showing the
 * page BannerTask just set.
 */
package com.valsavia.home.dynpk;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final DynpkFragment fragment;
    BannerHandler(DynpkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        fragment.advanceBanner();
    }
}
