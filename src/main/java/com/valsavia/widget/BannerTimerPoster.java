/*
 * Runnable that advances the banner by one item; BannerTimerTask posts a fresh one on every tick.
 */
package com.valsavia.widget;

class BannerTimerPoster implements Runnable {

    final BannerTimerTask task;

    BannerTimerPoster(BannerTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.banner.showNextItem();
    }
}
