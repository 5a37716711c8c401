/*
 * Two older names for one ImageLoaderHelper.displayImage call; loadUrlPic takes the view first and
 * swaps it back.
 */
package com.valsavia.utils;

import android.widget.ImageView;

/** Older names of ImageLoaderHelper's display call. */
public class ImageManager {

	public static void Load(String url, ImageView imageView) {
		ImageLoaderHelper.displayImage(url, imageView);
	}

	public static void loadUrlPic(ImageView imageView, String url) {
		ImageLoaderHelper.displayImage(url, imageView);
	}
}
