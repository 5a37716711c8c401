/*
 * Runnable that loads the popup's QR image URL into the given ImageView through ImageLoaderHelper;
 * BallQrPopup posts it after a short delay.
 */
package com.valsavia.widget;

import android.widget.ImageView;

import com.valsavia.utils.ImageLoaderHelper;

class BallQrImageLoader implements Runnable {

    final BallQrPopup popup;
    private final ImageView imageView;

    BallQrImageLoader(BallQrPopup popup, ImageView imageView) {
        this.popup = popup;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ImageLoaderHelper.displayImage(popup.qrImageUrl, imageView);
    }
}
