/*
 * Runnable that clips a bitmap to a circle and then applies it to the circular image view.
 */
package com.valsavia.widget;

import android.graphics.Bitmap;

class ClipBitmapRunnable implements Runnable {
    final ClipCircleImageView view;
    private final Bitmap bitmap;

    ClipBitmapRunnable(ClipCircleImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The flag is set before the clipped bitmap is applied.
        view.clipped = true;
        view.applyBitmap(view.clipToCircle(bitmap));
    }
}
