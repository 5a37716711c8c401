/*
 * Timer task that, from the Timer's background thread, posts the banner advance to banner.handler
 * so the view change runs on that handler's thread.
 */
package com.valsavia.widget;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

    final ScollerBanner banner;

    BannerTimerTask(ScollerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.handler.post(new BannerTimerPoster(this));
    }
}
