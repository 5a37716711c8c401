/*
 * Runnable that passes a captured URL and ImageView to ImageLoaderHelper.displayImage when run;
 * FriendSearchAdapter posts it with a delay.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.widget.ImageView;

import com.valsavia.utils.ImageLoaderHelper;

class ImageLoadTask2 implements Runnable {
    private final String url;
    private final ImageView view;

    ImageLoadTask2(String url, ImageView view) {
        this.url = url;
		this.view = view;
    }

    @Override
    public void run() {
		ImageLoaderHelper.displayImage(url,view);
    }
}
