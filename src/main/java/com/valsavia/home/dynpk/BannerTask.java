/*
 * Timer task that moves the banner one page forward, then signals BannerHandler to show that page
 * on its own thread.
 */
package com.valsavia.home.dynpk;

import java.util.TimerTask;

class BannerTask extends TimerTask {
    final DynpkFragment fragment;
    BannerTask(DynpkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.currentPage++;
        fragment.bannerHandler.sendEmptyMessage(0);
    }
}
