/*
 * Both overloads give the url and the view, in that order, to ImageLoaderHelper.displayImage; the
 * second also passes its display options.
 */
package com.valsavia.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Older names of ImageLoaderHelper's display calls. */
public class ImageLoadUtil {

	public static void putBitmap(String url, ImageView imageView) {
		ImageLoaderHelper.displayImage(url, imageView);
	}

	public static void putBitmap(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoaderHelper.displayImage(url, imageView, options);
	}
}
